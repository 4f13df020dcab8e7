/*
 * Applies a hexagon mosaic shader loaded by ShaderLoader, with the shader's iChannel0 and texCoord
 * names paired to uTextureSampler and vTextureCoord. Its only extra input is iResolution, set from
 * the render size on each setUniforms call.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import app.filters.FilterNameIds;

import java.nio.FloatBuffer;
import java.util.HashMap;

import render.RenderState;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

/**
 * Hexagon mosaic filter
 */

public class HexagonMosaicFilter extends BasicTextureFilter {

    /**
     * Loaded once per instance.
     */
    private final String HEXAGON_MOSAIC_FRAGMENT_SHADER;
    public HexagonMosaicFilter(BaseCameraActivity context){
        super();
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord"

        );
        HEXAGON_MOSAIC_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.hexagon_mosaic, context);
    }


    @Override
    public final String getFragmentShader() {
        return HEXAGON_MOSAIC_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Write the resolution value into the shader.
        int resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        // Fills the vec3 with height first, then width, then 1: a render 1080 wide and 1920 high
        // uploads (1920, 1080, 1). With a count of 1, glUniform3fv reads three floats.
        GLES20.glUniform3fv(resolutionLocation, 1, FloatBuffer.wrap(new float[]{renderState.getHeight(), renderState.getWidth(), 1}));
    }

    @Override
    public final String getName() {
        return "HexagonMosaicFilter";
    }
}
