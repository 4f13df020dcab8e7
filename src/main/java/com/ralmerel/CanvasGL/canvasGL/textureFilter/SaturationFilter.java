/*
 * Sends one saturation factor to the saturation shader before each draw. The start value comes
 * from the constructor argument, not from the slider. The single slider starts at half its maximum
 * and carries a listener tied to this filter. adjustSaturation, static and taking the filter, maps
 * a progress with Adjusters.toRange and bounds 0 and 2, replacing whatever the constructor stored.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;
import app.ui.ProgressSlider;
import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * Mixes each pixel between its grey (0) and itself (1), or beyond it up to 2.
 */
public class SaturationFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    private float saturation;

    public SaturationFilter(Context context, float saturation) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.saturation_filter, context);
        // No clamp, so a value outside 0..2 reaches the shader as given until adjustSaturation
        // runs.
        this.saturation = saturation;
        views = new View[1];
        ProgressSlider saturationSlider = new ProgressSlider(context);
        saturationSlider.setTag(context.getString(ParameterIds.saturation));
        // Half the maximum is not applied to the field here, so slider position and saturation can
        // differ until adjustSaturation runs.
        saturationSlider.setProgress(saturationSlider.getMax() / 2);
        saturationSlider.addListener(new SliderAdjustListener(this, 6));
        views[0] = saturationSlider;
    }

    public static void adjustSaturation(SaturationFilter filter, int progress) {
        filter.saturation = Adjusters.toRange(0f, 2f, progress);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "saturation"), saturation);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getSaturation() {
        return saturation;
    }
}
