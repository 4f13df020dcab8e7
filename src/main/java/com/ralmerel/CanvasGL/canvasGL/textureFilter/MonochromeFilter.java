/*
 * Loads a monochrome fragment shader from a resource, and keeps an intensity and an RGBA tint that
 * are sent as uniforms. The constructor renames placeholders to the uniform names, sets intensity
 * 1.0 and the default tint, and builds one intensity slider for getViews. setUniforms looks up
 * both locations for the given program and re-uploads both values, so changes made through
 * setIntensity, the slider or the array from getColor take effect at that call.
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

public class MonochromeFilter extends BasicTextureFilter {
    private final String MONOCHROME_FRAGMENT_SHADER;
    private final static String UNIFORM_INTENSITY = "intensity";
    private final static String UNIFORM_FILTER_COLOR = "filterColor";
    private final View[] views;

    private float intensity;
    /**
     * Four floats, RGBA; the array is shared with getColor's callers.
     */
    private float[] color;
    /**
     * Locations in the last program passed to setUniforms; both hold Java's default 0 until that
     * first call.
     */
    private int intensityLocation, filterColorLocation;

    public MonochromeFilter(BaseCameraActivity caller) {
        HashMap<String, String> uniformNames = TextureKeyMap.create("TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord");
        // The loaded shader's UNIFORM_INTENSITY and UNIFORM_FILTER_COLOR keys become these names.
        // setUniforms looks them up by the same strings, so they must match.
        uniformNames.put("UNIFORM_INTENSITY", UNIFORM_INTENSITY);
        uniformNames.put("UNIFORM_FILTER_COLOR", UNIFORM_FILTER_COLOR);


        MONOCHROME_FRAGMENT_SHADER = ShaderLoader.load(uniformNames, FilterNameIds.monochrome_filter, caller);
        setIntensity(1.0f);
        // The default tint is RGBA with alpha 1.0; setColorUniform uploads its first three values.
        color = new float[] {0.6f, 0.45f, 0.3f, 1.0f};
        // Uploads to filterColorLocation as it stands when the constructor runs; setUniforms
        // repeats the upload with a freshly looked-up location.
        ShaderLoader.setColorUniform(color, filterColorLocation);

        this.views = new View[1];
        final ProgressSlider progressSlider = new ProgressSlider(caller);
        progressSlider.setTag(caller.getString(ParameterIds.intensity));
        progressSlider.setProgress(progressSlider.getMax() / 2);
        // Slider progress is divided by 100, e.g. progress 50 gives intensity 0.5.
        progressSlider.addListener(progress -> setIntensity((float) progress / 100));
        views[0] = progressSlider;
    }

    @Override
    public final String getFragmentShader() {
        return MONOCHROME_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "MonochromeFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getIntensity() {
        return intensity;
    }

    /**
     * Stores the value and uploads it at once to intensityLocation in whatever program is current;
     * setUniforms uploads the stored value again later.
     */
    public final void setIntensity(float intensity) {
        this.intensity = intensity;
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    /**
     * Returns the live array, not a copy. Changes made through it are uploaded at the next
     * setUniforms call.
     */
    public final float[] getColor() {
        return color;
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext context) {
        // Both locations are re-queried per call because programId need not match the previous
        // program.
        filterColorLocation = GLES20.glGetUniformLocation(programId, UNIFORM_FILTER_COLOR);
        intensityLocation = GLES20.glGetUniformLocation(programId, UNIFORM_INTENSITY);
        GLES20.glUniform1f(intensityLocation, intensity);

        // Re-uploads the current contents of color, so any change made through getColor's array
        // reaches the shader here.
        ShaderLoader.setColorUniform(color, filterColorLocation);
    }
}
