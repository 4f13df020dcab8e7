/*
 * Loads a luminance-threshold fragment shader from a resource and keeps one float threshold that a
 * slider edits. The constructor fills the placeholder map, loads the shader, sets the threshold to
 * 0.5 and builds the slider that getViews hands out. setUniforms looks up the uniform location
 * again for each program it is given, then uploads the stored threshold, so a value set from the
 * slider reaches the shader at the next setUniforms call.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.util.HashMap;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import app.ui.ProgressSlider;

public class LuminanceThresholdFilter extends BasicTextureFilter {

    private final String LUMINANCE_THRESHOLD_FRAGMENT_SHADER;
    /**
     * The loaded shader's UNIFORM_THRESHOLD key becomes this name, and setUniforms looks it up
     * by the same string, so the two must match.
     */
    private static final String UNIFORM_THRESHOLD = "threshold";
    private final View[] views;

    private float threshold;
    /**
     * Location in the last program passed to setUniforms; it holds Java's default 0 until that
     * first call.
     */
    private int thresholdLocation;

    public LuminanceThresholdFilter(BaseCameraActivity caller) {

        HashMap<String, String> keysToNames = TextureKeyMap.create("TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord");
        keysToNames.put("UNIFORM_THRESHOLD", UNIFORM_THRESHOLD);
        LUMINANCE_THRESHOLD_FRAGMENT_SHADER = ShaderLoader.load(keysToNames, FilterNameIds.luminance_threshold_filter, caller);
        setThreshold(0.5f);

        this.views = new View[1];
        final ProgressSlider progressSlider = new ProgressSlider(caller);
        progressSlider.setTag(caller.getString(ParameterIds.threshold));
        progressSlider.setProgress(progressSlider.getMax() / 2);
        // Slider progress is divided by 100 to give the threshold, e.g. progress 75 gives 0.75.
        progressSlider.addListener(progress -> setThreshold((float) progress / 100));
        views[0] = progressSlider;
    }

    @Override
    public final String getFragmentShader() {
        return LUMINANCE_THRESHOLD_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "LuminanceThresholdFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getThreshold() {
        return threshold;
    }

    /**
     * Stores the value and also uploads it at once to thresholdLocation in whatever program is
     * current; setUniforms later uploads the stored value again.
     */
    public final void setThreshold(float threshold) {
        this.threshold = threshold;
        GLES20.glUniform1f(thresholdLocation, threshold);
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext context) {
        // The location is queried on each call because programId need not be the program seen last
        // time.
        thresholdLocation = GLES20.glGetUniformLocation(programId, UNIFORM_THRESHOLD);
        GLES20.glUniform1f(thresholdLocation, threshold);
    }
}
