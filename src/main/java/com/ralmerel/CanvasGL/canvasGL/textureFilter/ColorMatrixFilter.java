/*
 * Renders a frame through the colour matrix shader and sends the stored 4x4 matrix and the
 * intensity as uniforms on every setUniforms call. The constructor loads the shader with its
 * texture names remapped, then builds one intensity slider whose listener holds this filter.
 * setAmount is the only method here that writes intensity.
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
 * Multiplies each colour by a 4x4 matrix and mixes the result in by intensity (0..1).
 */
public class ColorMatrixFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    /**
     * Kept by reference, so later changes to the caller's array reach the next draw;
     * glUniformMatrix4fv reads sixteen floats from index 0.
     */
    private final float[] colorMatrix;
    private float intensity = 1.0f;

    public ColorMatrixFilter(Context context, float[] colorMatrix) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.color_matrix_filter, context);
        this.colorMatrix = colorMatrix;
        views = new View[1];
        ProgressSlider amountSlider = new ProgressSlider(context);
        amountSlider.setTag(context.getString(ParameterIds.intensity));
        // Starts at the maximum, in step with the field's start value of 1.
        amountSlider.setProgress(amountSlider.getMax());
        amountSlider.addListener(new FilterAdjustListener(this, 0));
        views[0] = amountSlider;
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "colorMatrix"), 1, false, colorMatrix, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "intensity"), intensity);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float[] getColorMatrix() {
        return colorMatrix;
    }

    public final float getIntensity() {
        return intensity;
    }

    /**
     * Stored as given, with no clamp to 0..1.
     */
    public final void setAmount(float intensity) {
        this.intensity = intensity;
    }
}
