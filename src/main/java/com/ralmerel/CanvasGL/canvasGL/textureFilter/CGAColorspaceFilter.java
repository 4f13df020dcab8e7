/*
 * Loads the CGA colourspace fragment shader once with the texture-name pairing. It keeps the base
 * class's empty setUniforms, so no uniforms are sent from here.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;
import shader.ShaderLoader;
import util.TextureKeyMap;

/**
 * Reduces the picture to the four-colour CGA palette.
 */
public class CGAColorspaceFilter extends BasicTextureFilter {
    private final String fragmentShader;

    public CGAColorspaceFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.cga_colorspace_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }
}
