/*
 * Sends one contrast uniform to the contrast shader before each draw. The value starts at 1 and
 * changes only through applyContrastProgress, which maps a slider progress into it. The
 * constructor builds that single slider and gives it a listener holding this filter.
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
 * Scales each channel's distance from mid grey by contrast (0..2, 1 leaves the picture as it is).
 */
public class ContrastFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    private float contrast = 1.0f;

    public ContrastFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.contrast_filter, context);
        views = new View[1];
        ProgressSlider contrastSlider = new ProgressSlider(context);
        contrastSlider.setTag(context.getString(ParameterIds.contrast));
        // The slider starts at half its maximum, while contrast keeps its start value of 1 until a
        // progress is applied.
        contrastSlider.setProgress(contrastSlider.getMax() / 2);
        contrastSlider.addListener(new SliderValueListener(this, 0));
        views[0] = contrastSlider;
    }

    /**
     * Writes the private field from a static method that takes the filter; Adjusters.toRange with
     * bounds 0 and 2 turns the raw progress into the stored value.
     */
    public static void applyContrastProgress(ContrastFilter filter, int progress) {
        filter.contrast = Adjusters.toRange(0f, 2f, progress);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "contrast"), contrast);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getContrast() {
        return contrast;
    }
}
