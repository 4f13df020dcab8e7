/*
 * Darkens a texture toward its edges with a loaded fragment shader and exposes two sliders for
 * where the darkening begins and ends. The constructor loads the shader source, sets start 0.3 and
 * end 0.75, and builds the sliders, whose listeners call setVignetteStart and setVignetteEnd.
 * setUniforms looks up each uniform on the given program, caches the start and end locations, and
 * uploads a fixed centre, an all-zero colour and the stored values. Each setter stores its value
 * for the next setUniforms and also uploads it at once to the cached location.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

import render.RenderState;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import app.ui.ProgressSlider;

/**
 * 暗角特效
 */
public class VignetteFilter extends BasicTextureFilter {
    public VignetteFilter(BaseCameraActivity context) {
        VIGNETTE_FRAGMENT_SHADER = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.vignette_filter, context);

        setVignetteStart(0.3f);
        setVignetteEnd(0.75f);

        views = new View[2];
        // Slider 0 reaches setVignetteStart through SliderAdjustListener index 9.
        ProgressSlider seekBar = new ProgressSlider(context);
        seekBar.setTag(context.getString(ParameterIds.spreading));
        seekBar.setProgress(40);
        seekBar.addListener(new SliderAdjustListener(this, 9));
        views[0] = seekBar;

        // Slider 1 reaches setVignetteEnd through FilterAdjustListener index 10.
        seekBar = new ProgressSlider(context);
        seekBar.setTag(context.getString(ParameterIds.size));
        seekBar.setProgress(70);
        seekBar.addListener(new FilterAdjustListener(this, 10));
        views[1] = seekBar;
    }

    @Override
    public final String getFragmentShader() {
        return VIGNETTE_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext bindingContext) {
        int vignetteCenterLocation = GLES20.glGetUniformLocation(programId, "vignetteCenter");
        int vignetteColorLocation = GLES20.glGetUniformLocation(programId, "vignetteColor");
        // These two locations are kept in fields so the setters can upload between draws. They
        // refer to whichever program was passed here last.
        vignetteStartLocation = GLES20.glGetUniformLocation(programId, "vignetteStart");
        vignetteEndLocation = GLES20.glGetUniformLocation(programId, "vignetteEnd");

        // (0.5, 0.5) is the middle of the normalized texture coordinate range.
        ShaderLoader.setUniformVec2(vignetteCenterLocation, new PointF(0.5f, 0.5f));
        ShaderLoader.setColorUniform(new float[]{0.0f, 0.0f, 0.0f}, vignetteColorLocation);
        GLES20.glUniform1f(vignetteStartLocation, vignetteStart);
        GLES20.glUniform1f(vignetteEndLocation, vignetteEnd);
    }

    private final String VIGNETTE_FRAGMENT_SHADER;
    private float vignetteStart;
    private float vignetteEnd;
    private int vignetteStartLocation;
    private int vignetteEndLocation;

    /**
     * 获取名称
     */
    @Override
    public final String getName() {
        return "VignetteFilter";
    }

    private final View[] views;
    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getVignetteEnd() {
        return this.vignetteEnd;
    }

    public final float getVignetteStart() {
        return this.vignetteStart;
    }

    public final void setVignetteEnd(float endValue) {
        this.vignetteEnd = endValue;
        GLES20.glUniform1f(vignetteEndLocation, endValue);
    }

    public final void setVignetteStart(float startValue) {
        this.vignetteStart = startValue;
        GLES20.glUniform1f(vignetteStartLocation, startValue);
    }
}
