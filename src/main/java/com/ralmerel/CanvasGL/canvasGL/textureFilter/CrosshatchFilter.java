/*
 * Sends line spacing and line width to the crosshatch shader as two uniforms before each draw. The
 * constructor loads the shader with remapped texture names and builds two sliders, spacing at
 * index 0 of views and width at index 1, each with a listener tied to this filter. setSpacing and
 * setLineWidth store what they get without clamping.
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
 * Draws the picture as hatching: lines crossHatchSpacing apart (0..0.06) and lineWidth wide
 * (0..0.006), in texture coordinates.
 */
public class CrosshatchFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    /**
     * 0.03 is half the 0.06 upper bound in the class comment, matching the spacing slider's start
     * at half its maximum.
     */
    private float crossHatchSpacing = 0.03f;
    /**
     * Likewise half of 0.006, matching the width slider's start.
     */
    private float lineWidth = 0.003f;

    public CrosshatchFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.crosshatch_filter, context);
        views = new View[2];
        ProgressSlider spacingSlider = new ProgressSlider(context);
        spacingSlider.setTag(context.getString(ParameterIds.spacing));
        spacingSlider.setProgress(spacingSlider.getMax() / 2);
        spacingSlider.addListener(new SliderAdjustListener(this, 0));
        views[0] = spacingSlider;
        ProgressSlider widthSlider = new ProgressSlider(context);
        widthSlider.setTag(context.getString(ParameterIds.line_width));
        widthSlider.setProgress(widthSlider.getMax() / 2);
        // This slider gets a FilterAdjustListener while the spacing one gets a
        // SliderAdjustListener; each carries this filter and an index.
        widthSlider.addListener(new FilterAdjustListener(this, 1));
        views[1] = widthSlider;
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "crossHatchSpacing"), crossHatchSpacing);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "lineWidth"), lineWidth);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getCrossHatchSpacing() {
        return crossHatchSpacing;
    }

    public final float getLineWidth() {
        return lineWidth;
    }

    public final void setSpacing(float crossHatchSpacing) {
        this.crossHatchSpacing = crossHatchSpacing;
    }

    public final void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
