/*
 * Builds a grayscale filter. Its fragment shader text comes from ShaderLoader, given the gray
 * filter id and a map that pairs inputImageTexture and textureCoordinate with uTextureSampler and
 * vTextureCoord.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

import java.util.HashMap;

import shader.ShaderLoader;

import util.TextureKeyMap;

/**
 * Grayscale filter
 */

public class GrayscaleFilter extends BasicTextureFilter {

    /**
     * Static, so every instance shares it. Each constructor call overwrites it, and
     * getFragmentShader on any instance returns what the most recent construction loaded.
     */
    public static String GRAYSCALE_FRAGMENT_SHADER;
    public GrayscaleFilter(Context context){
        super();
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"

        );
        GRAYSCALE_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.gray, context);
    }
    @Override
    public final String getName() {
        return "GrayscaleFilter";
    }
    @Override
    public final String getFragmentShader() {
        return GRAYSCALE_FRAGMENT_SHADER;
    }
}
