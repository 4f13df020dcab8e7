/*
 * Builds a haze filter driven by two float values, distance and slope, both started at 0. The
 * constructor passes both uniform names to ShaderLoader, then creates one slider per value, each
 * handing this filter and a number to its listener. setUniforms looks up both locations on the
 * program it receives and uploads the stored fields. The setters store into the same fields and
 * also write to the last found locations.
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
 * Haze filter
 */

public class HazeFilter extends BasicTextureFilter {

    private final String HAZE_FRAGMENT_SHADER ;
    private final View[] views;
    private float distance;
    private float slope;
    private int slopeLocation;
    /**
     * Both stay 0 until setUniforms first runs, so the constructor's setDistance and setSlope
     * calls write to location 0 of whichever program is current.
     */
    private int distanceLocation;

    /**
     * These names are sent to the loader and reused by setUniforms, so both must stay identical.
     */
    private static final String UNIFORM_DISTANCE = "distance";
    private static final String UNIFORM_SLOPE = "slope";
    public HazeFilter(Context context){
        super();


        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord"

        );
        textureKeyMap.put("UNIFORM_DISTANCE", UNIFORM_DISTANCE);
        textureKeyMap.put("UNIFORM_SLOPE", UNIFORM_SLOPE);
        HAZE_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.haze_filter, context);
        setDistance(0.0f);
        setSlope(0.0f);
        views = new View[2];

        ProgressSlider distanceSlider = new ProgressSlider(context);
        distanceSlider.setTag(context.getString(ParameterIds.distance));
        // Both sliders start at the integer half of their maximum; nothing here ties that position
        // to the stored starting values of 0.
        distanceSlider.setProgress(distanceSlider.getMax() / 2);
        distanceSlider.addListener(new SliderAdjustListener(this, 2));
        views[0] = distanceSlider;
        ProgressSlider slopeSlider = new ProgressSlider(context);
        slopeSlider.setTag(context.getString(ParameterIds.slope));
        slopeSlider.setProgress(slopeSlider.getMax() / 2);
        slopeSlider.addListener(new FilterAdjustListener(this, 3));
        views[1] = slopeSlider;
    }


    @Override
    public final String getFragmentShader() {

        return HAZE_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Looked up on each call because the program handle arrives as a parameter. Names the
        // shader lacks give -1, which GL ignores.
        slopeLocation = GLES20.glGetUniformLocation(program, UNIFORM_SLOPE);
        distanceLocation = GLES20.glGetUniformLocation(program, UNIFORM_DISTANCE);

        GLES20.glUniform1f(slopeLocation, slope);
        GLES20.glUniform1f(distanceLocation, distance);
    }

    @Override
    public final String getName() {
        // Contains a space, unlike the other filters' names, so anything matching on names needs
        // this exact text.
        return "Haze Filter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getDistance() {
        return distance;
    }

    public final float getSlope() {
        return slope;
    }

    /**
     * Stores the value and uploads it to the location last found by setUniforms.
     */
    public final void setDistance(float distance) {
        this.distance = distance;
        GLES20.glUniform1f(distanceLocation, distance);
    }

    public final void setSlope(float slope) {
        this.slope = slope;
        GLES20.glUniform1f(slopeLocation, slope);
    }
}
