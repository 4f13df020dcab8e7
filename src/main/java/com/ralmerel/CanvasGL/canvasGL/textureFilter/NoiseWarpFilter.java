/*
 * Wraps the noise-warp fragment shader, loaded once from the activity by its filter id, and on
 * each setUniforms call passes the current width and height to it as the iResolution uniform.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.nio.FloatBuffer;
import java.util.HashMap;

import app.filters.FilterNameIds;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;

public class NoiseWarpFilter extends BasicTextureFilter {

    private final String NOISE_WARP_FRAGMENT_SHADER;

    public NoiseWarpFilter(BaseCameraActivity activity) {
        // The loader receives the names iChannel0 and texCoord together with uTextureSampler and
        // vTextureCoord, the sampler and varying names the inline shaders in this package declare.
        HashMap<String, String> samplerKeys = TextureKeyMap.create("iChannel0", "uTextureSampler", "texCoord", "vTextureCoord");
        NOISE_WARP_FRAGMENT_SHADER = ShaderLoader.load(samplerKeys, FilterNameIds.noise_warp, activity);
    }

    @Override
    public final String getFragmentShader() {
        return NOISE_WARP_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState state, TextureBindingContext textures) {
        int handle = GLES20.glGetUniformLocation(program, "iResolution");
        GLES20.glUniform3fv(handle, 1, FloatBuffer.wrap(new float[]{state.getWidth(), state.getHeight(), 1.0f}));
    }

    @Override
    public final String getName() {
        return "NoiseWarpFilter";
    }
}
