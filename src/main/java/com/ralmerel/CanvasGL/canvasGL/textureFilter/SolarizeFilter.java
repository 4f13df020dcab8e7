/*
 * Applies a solarize shader loaded from a resource, with its sampler and coordinate names
 * remapped. The threshold starts at 0.5 and goes to the THRESHOLD uniform. setUniforms looks that
 * uniform up and sends the stored value on each call. setThreshold also sends it straight away to
 * the last location found. One slider is built for the UI.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;
import android.view.View;

import app.ui.ProgressSlider;

import java.util.HashMap;

import com.ralmerel.camera.activities.BaseCameraActivity;
import app.filters.ParameterIds;
import app.filters.FilterNameIds;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;
import render.RenderState;

public class SolarizeFilter extends BasicTextureFilter {
    private final String SOLARIZE_FRAGMENT_SHADER;

    private final View[] views;
    /**
     * Holds the int default 0 until setUniforms first runs.
     */
    private int thresholdLocation;
    private static final String TAG = "SolarizeFilter";
    private float threshold;

    public SolarizeFilter(BaseCameraActivity activity) {
        HashMap<String,String> textureKeyMap = TextureKeyMap.create(
                "inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord");

        SOLARIZE_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap,
                FilterNameIds.solarize_filter, activity);
        // This runs before any setUniforms, so its glUniform1f call uses location 0.
        setThreshold(0.5f);

        views = new View[1];
        ProgressSlider progressSlider = new ProgressSlider(activity);
        progressSlider.setTag(activity.getString(ParameterIds.threshold));
        // The slider starts at half its maximum.
        progressSlider.setProgress(progressSlider.getMax()/2);
        progressSlider.addListener(new SliderValueListener(this,7));
        views[0] = progressSlider;
    }

    public final float getThreshold() {
        return threshold;
    }

    /**
     * Stores the value and sends it at once, through the current GL context, to the last stored
     * location. setUniforms sends the field again, so the stored value is what the next draw uses.
     */
    public final void setThreshold(float threshold) {
        this.threshold = threshold;

        GLES20.glUniform1f(thresholdLocation, threshold);
    }

    @Override
    public final String getFragmentShader() {
        return SOLARIZE_FRAGMENT_SHADER;
    }

    /**
     * The location is looked up by name on every call, so it matches whichever program is passed.
     */
    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext context) {
        thresholdLocation = GLES20.glGetUniformLocation(program, "THRESHOLD");

        GLES20.glUniform1f(thresholdLocation, threshold);

    }

    @Override
    public final String getName() {
        return TAG;
    }

    @Override
    public final View[] getViews() {
        return views;
    }
}
