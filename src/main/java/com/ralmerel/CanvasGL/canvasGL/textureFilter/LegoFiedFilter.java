/*
 * Applies a legofied shader loaded by ShaderLoader, with a key map pairing iChannel0 and texCoord
 * with uTextureSampler and vTextureCoord. The only uniform set per draw is iResolution, taken from
 * the render state.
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
 * Legofied effect filter
 */

public class LegoFiedFilter extends BasicTextureFilter {

    private final String LEGO_FIED_FRAGMENT_SHADER;
    public LegoFiedFilter(BaseCameraActivity context){
        super();
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord"

        );
        LEGO_FIED_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.legofied, context);
    }


    @Override
    public final String getFragmentShader() {
        return LEGO_FIED_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Write the resolution value into the shader.
        int resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        // Height goes in the first component and width in the second, followed by 1: a render 720
        // wide and 1280 high sends (1280, 720, 1). The location is looked up again on each call.
        GLES20.glUniform3fv(resolutionLocation, 1, FloatBuffer.wrap(new float[]{renderState.getHeight(), renderState.getWidth(), 1}));
    }

    @Override
    public final String getName() {
        return "LegoFiedFilter";
    }
}
