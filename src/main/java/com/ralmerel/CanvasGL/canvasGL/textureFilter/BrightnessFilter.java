/*
 * Loads the brightness fragment shader once at construction, pairing inputImageTexture with
 * uTextureSampler and textureCoordinate with vTextureCoord to match the base vertex shader. Each
 * setUniforms call then uploads the brightness field to the given program.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;

import app.filters.FilterNameIds;
import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * Adds brightness (-1..1) to every channel.
 */
public class BrightnessFilter extends BasicTextureFilter {
    private final String fragmentShader;
    /**
     * Starts at 0, the default of a Java float.
     */
    private float brightness;

    public BrightnessFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.brightness_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // The location is looked up by name on each call, so no location is cached against a
        // program that may change.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "brightness"), brightness);
    }

    public final float getBrightness() {
        return brightness;
    }
}
