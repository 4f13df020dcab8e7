/*
 * Loads a luminance fragment shader from a resource, with its placeholder keys mapped to
 * uTextureSampler and vTextureCoord, and returns it unchanged on each request.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.util.HashMap;

import shader.ShaderLoader;

import util.TextureKeyMap;

import app.filters.FilterNameIds;

public class LuminanceFilter extends BasicTextureFilter {

    private final String LUMINANCE_FRAGMENT_SHADER;

    public LuminanceFilter(BaseCameraActivity caller) {
        // The keys are placeholders in the resource text, and the values are the sampler and
        // varying names that end up in the loaded shader.
        HashMap<String, String> keysToNames = TextureKeyMap.create("TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord");
        LUMINANCE_FRAGMENT_SHADER = ShaderLoader.load(keysToNames, FilterNameIds.luminance_filter, caller);
    }

    @Override
    public final String getFragmentShader() {
        return LUMINANCE_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "LuminanceFilter";
    }
}
