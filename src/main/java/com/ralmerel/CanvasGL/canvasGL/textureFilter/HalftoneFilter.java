/*
 * Builds a halftone filter with one adjustable value, the fractional pixel width, plus an aspect
 * ratio taken from the render size. The constructor loads the shader with both uniform names in
 * its key map, sets the starting width, and creates one slider whose listener is given this
 * filter. The field fractionalWidthOfAPixel is shared by the setter and setUniforms. setUniforms
 * looks up both locations on the program it is handed and uploads the field. The setter then also
 * writes straight to the location found last.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import java.util.HashMap;

import render.RenderState;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import app.ui.ProgressSlider;

import util.TextureKeyMap;

/**
 * Halftone filter
 */

public class HalftoneFilter extends BasicTextureFilter {

    /**
     * These uniform names are also given to the loader under matching keys. The shader source and
     * setUniforms therefore use the same names.
     */
    private static final String UNIFORM_WIDTH_OF_PIXEL = "fractionalWidthOfPixel";
    private static final String UNIFORM_ASPECT_RATIO = "aspectRatio";

    private final String HALFTONE_FRAGMENT_SHADER;
    private final View[] views;
    private float fractionalWidthOfAPixel;
    /**
     * Holds Java's default 0 until setUniforms first runs, so the constructor's setter call writes
     * to location 0 of whatever program is current.
     */
    private int fractionalWidthOfPixelLocation;

    public HalftoneFilter(Context context){
        super();

        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord"
        );
        textureKeyMap.put("UNIFORM_WIDTH_OF_PIXEL", UNIFORM_WIDTH_OF_PIXEL);
        textureKeyMap.put("UNIFORM_ASPECT_RATIO", UNIFORM_ASPECT_RATIO);
        HALFTONE_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.halftone_filter_canvas, context);
        // Stores the starting width of 0.01. setUniforms uploads the stored value to the
        // program.
        setFractionalWidthOfAPixel(0.01f);

        views = new View[1];
        ProgressSlider fractionalWidthSlider = new ProgressSlider(context);
        fractionalWidthSlider.setTag(context.getString(ParameterIds.size));
        // Starts the slider at the integer half of its maximum: a maximum of 100 starts at 50, and
        // 99 starts at 49.
        fractionalWidthSlider.setProgress(fractionalWidthSlider.getMax() / 2);
        fractionalWidthSlider.addListener(new SliderValueListener(this, 2));
        views[0] = fractionalWidthSlider;
    }


    @Override
    public final String getFragmentShader() {
        return HALFTONE_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Looked up on every call on the program passed in. A name the shader does not use yields
        // -1, and GL ignores uploads to -1.
        fractionalWidthOfPixelLocation = GLES20.glGetUniformLocation(program, UNIFORM_WIDTH_OF_PIXEL);

        int aspectRatioLocation = GLES20.glGetUniformLocation(program, UNIFORM_ASPECT_RATIO);
        // Width is cast to float first, so the division is not integer division: a 1080 by 1920
        // render gives 0.5625 rather than 0. A height of 0 gives Infinity, or NaN when the width
        // is also 0.
        float aspectRatio = (float) renderState.getWidth() / renderState.getHeight();

        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
        GLES20.glUniform1f(fractionalWidthOfPixelLocation, fractionalWidthOfAPixel);
    }

    @Override
    public final String getName() {
        return "HalftoneFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getFractionalWidthOfAPixel() {
        return fractionalWidthOfAPixel;
    }

    /**
     * The field is what setUniforms uploads next. The direct upload goes to the location last
     * found by setUniforms.
     */
    public final void setFractionalWidthOfAPixel(float fractionalWidthOfAPixel) {
        this.fractionalWidthOfAPixel = fractionalWidthOfAPixel;
        GLES20.glUniform1f(fractionalWidthOfPixelLocation, this.fractionalWidthOfAPixel);
    }
}
