package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;

import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * An effect written in the shadertoy style: its res/raw shader reads iChannel0 at texCoord and
 * gets the frame size in iResolution.
 */
public class ShaderToyFilter extends BasicTextureFilter {
    private final String fragmentShader;

    /**
     * rawShaderId: one of FilterNameIds.
     */
    public ShaderToyFilter(Context context, int rawShaderId) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "uTextureSampler",
                "iChannel1", "uTextureSampler2", "texCoord", "vTextureCoord"), rawShaderId, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    /**
     * Not final, so a subclass may add uniforms. It should call this one to keep iResolution set.
     */
    @Override
    public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // z is 1.0, the pixel aspect ratio in the shadertoy convention: square pixels.
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "iResolution"), 1,
                new float[]{renderState.getWidth(), renderState.getHeight(), 1.0f}, 0);
    }
}
