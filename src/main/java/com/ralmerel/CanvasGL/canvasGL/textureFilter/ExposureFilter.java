/*
 * Adjusts image exposure with a shader loaded from a resource. ShaderLoader fills in the sampler,
 * varying and uniform names from the key map. A single slider, or setExposureProgress, maps
 * progress into -5 to 5 and stores it in exposure. setUniforms then uploads the current value on
 * every draw.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.filters.FilterNameIds;

import app.filters.ParameterIds;

import app.ui.ProgressSlider;

import java.util.HashMap;

import shader.ShaderLoader;

import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;


public class ExposureFilter extends BasicTextureFilter {
    private static final String UNIFORM_EXPOSURE = "exposure";
    private final String EXPOSURE_FRAGMENT_SHADER;
    private float exposure;
    private final View[] views;

    public ExposureFilter(Context context) {
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "TEXTURE_SAMPLER_UNIFORM",
                "uTextureSampler",
                "VARYING_TEXTURE_COORD",
                "vTextureCoord");
        // Binds the placeholder key to the literal name "exposure", so the loaded shader and
        // setUniforms refer to the same uniform.
        textureKeyMap.put("UNIFORM_EXPOSURE", UNIFORM_EXPOSURE);
        this.EXPOSURE_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.exposure_filter, context);

        // Default exposure value
        this.exposure = 0;

        // Exposure control
        this.views = new View[1];
        ProgressSlider exposureSlider = new ProgressSlider(context);
        exposureSlider.setTag(context.getString(ParameterIds.exposure));
        exposureSlider.setId(View.generateViewId());
        // Starting at half the range puts the slider at the midpoint of the -5 to 5 mapping, while
        // the stored exposure itself starts at 0.
        exposureSlider.setProgress(exposureSlider.getMax() / 2);
        // Progress is mapped into the range -5 to 5 by Adjusters.toRange.
        exposureSlider.addListener(progress -> this.exposure = Adjusters.toRange(-5, 5, progress));
        this.views[0] = exposureSlider;
    }

    @Override
    public final String getFragmentShader() {
        return EXPOSURE_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programHandle, RenderState renderState, TextureBindingContext textureBindingContext) {
        // The uniform location is looked up again on every draw, so nothing depends on which
        // program handle was used before.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, UNIFORM_EXPOSURE), this.exposure);
    }

    @Override
    public final String getName() {
        return "ExposureFilter";
    }

    @Override
    public final View[] getViews() {
        return this.views;
    }

    /**
     * Applies the same mapping as the slider listener, but leaves the slider's position unchanged.
     */
    public static void setExposureProgress(ExposureFilter filter, int progress) {
        filter.exposure = Adjusters.toRange(-5, 5, progress);
    }

    public final float getExposure() {
        return this.exposure;
    }
}
