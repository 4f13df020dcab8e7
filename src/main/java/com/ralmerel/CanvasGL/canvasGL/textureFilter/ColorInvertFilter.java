/*
 * Loads its fragment shader once, in the constructor, through ShaderLoader with the
 * color_invert_filter id and the given activity. It passes a map that pairs
 * TEXTURE_SAMPLER_UNIFORM and VARYING_TEXTURE_COORD with uTextureSampler and vTextureCoord, the
 * names the other filters here use. getFragmentShader returns the loaded text.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import com.ralmerel.camera.activities.BaseCameraActivity;

import util.TextureKeyMap;

import app.filters.FilterNameIds;

import shader.ShaderLoader;

public class ColorInvertFilter extends BasicTextureFilter {

    private final String COLOR_INVERT_FRAGMENT_SHADER;

    public ColorInvertFilter(BaseCameraActivity activity2){
        COLOR_INVERT_FRAGMENT_SHADER =
                ShaderLoader.load(
                        TextureKeyMap.create(
                                "TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                                "VARYING_TEXTURE_COORD", "vTextureCoord"
                        ),
                        FilterNameIds.color_invert_filter,
                        activity2
                );
    }

    @Override
    public final String getFragmentShader() {
        return COLOR_INVERT_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "ColorInvertFilter";
    }

}
