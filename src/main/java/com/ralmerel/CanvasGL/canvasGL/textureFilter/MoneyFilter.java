/*
 * Loads a fragment shader from a resource, with iChannel0 and texCoord renamed to the canvas's
 * sampler and varying, and uploads an iResolution vector on each draw. iResolution is built with
 * the height first and the width second.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.nio.FloatBuffer;
import java.util.HashMap;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;

import app.filters.FilterNameIds;

public class MoneyFilter extends BasicTextureFilter {

    private final String MONEY_FRAGMENT_SHADER;

    public MoneyFilter(BaseCameraActivity caller) {
        // Maps the resource's iChannel0 and texCoord identifiers to uTextureSampler and
        // vTextureCoord before loading.
        HashMap<String, String> uniformNames = TextureKeyMap.create("iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord");
        MONEY_FRAGMENT_SHADER = ShaderLoader.load(uniformNames, FilterNameIds.money_filter, caller);
    }

    @Override
    public final String getFragmentShader() {
        return MONEY_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "MoneyFilter";
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext context) {
        int resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        // Height goes into the first component and width into the second, e.g. width 1080 and
        // height 1920 give (1920, 1080, 1).
        FloatBuffer resolution = FloatBuffer.wrap(new float[]{renderState.getHeight(), renderState.getWidth(), 1});
        GLES20.glUniform3fv(resolutionLocation, 1, resolution);
    }
}
