/*
 * Applies a Lichtenstein-esque shader from ShaderLoader, with the shader's iChannel0 and texCoord
 * names paired to uTextureSampler and vTextureCoord in the key map. setUniforms supplies
 * iResolution from the render state on each call and sets nothing else.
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
 * Lichtenstein esque filter
 */

public class LichtensteinEsqueFilter extends BasicTextureFilter {

    private final String LICHTENSTEIN_ESQUE_FRAGMENT_SHADER;
    public LichtensteinEsqueFilter(BaseCameraActivity context){
        super();
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord"

        );
        LICHTENSTEIN_ESQUE_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.lichtenstein_esque, context);
    }


    @Override
    public final String getFragmentShader() {
        return LICHTENSTEIN_ESQUE_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Write the resolution value into the shader.
        int resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        // The order is height, width, 1: a render 1920 wide and 1080 high sends (1080, 1920, 1).
        // If the shader lacks iResolution, the location is -1 and GL ignores the upload.
        GLES20.glUniform3fv(resolutionLocation, 1, FloatBuffer.wrap(new float[]{renderState.getHeight(), renderState.getWidth(), 1}));
    }

    @Override
    public final String getName() {
        return "LichtensteinEsqueFilter";
    }
}
