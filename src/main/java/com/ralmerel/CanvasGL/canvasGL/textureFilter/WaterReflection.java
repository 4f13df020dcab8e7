/*
 * Applies a loaded water-reflection shader whose only per-draw input is the render size. The key
 * map pairs the shader's own sampler and coordinate names, iChannel0 and texCoord, with
 * uTextureSampler and vTextureCoord.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.nio.FloatBuffer;

import render.RenderState;

import app.filters.FilterNameIds;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

/**
 * 水波倒影
 */
public class WaterReflection extends BasicTextureFilter {
    public WaterReflection(BaseCameraActivity context) {
        WATER_REFLECTION_FRAGMENT_SHADER = ShaderLoader.load(TextureKeyMap.create("iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord"), FilterNameIds.water_reflection, context);
    }

    @Override
    public final String getFragmentShader() {
        return WATER_REFLECTION_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext bindingContext) {
        // iResolution is a vec3 of width, height and 1, so 1080 × 1920 gives (1080, 1920, 1). It
        // is rebuilt on every call, so it tracks the current render size.
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(programId, "iResolution"), 1, FloatBuffer.wrap(new float[]{renderState.getWidth(), renderState.getHeight(), 1.f}));
    }

    private final String WATER_REFLECTION_FRAGMENT_SHADER;

    /**
     * 获取名称
     */
    @Override
    public final String getName() {
        return "WaterReflection";
    }
}
