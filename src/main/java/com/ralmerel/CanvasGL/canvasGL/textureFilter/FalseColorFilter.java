/*
 * Loads a false-colour shader from a resource and feeds it two colours and an intensity. The key
 * map gives the shader's placeholders the sampler and varying names plus the three uniform names
 * declared here. The constructor fixes the defaults: dark blue (0, 0, 0.5) as the first colour,
 * red (1, 0, 0) as the second, and intensity 1.0. setUniforms looks up all three locations on each
 * draw and uploads the current values.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import app.filters.FilterNameIds;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.util.HashMap;

import shader.ShaderLoader;

import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;

public class FalseColorFilter extends BasicTextureFilter {
    private static final String UNIFORM_FIRST_COLOR = "firstColor";
    private static final String UNIFORM_INTENSITY = "intensity";
    private static final String UNIFORM_SECOND_COLOR = "secondColor";
    private float intensity;
    private final String FALSECOLOR_FRAGMENT_SHADER;
    private float[] firstColor;
    private float[] secondColor;

    public FalseColorFilter(BaseCameraActivity cameraActivity) {
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "TEXTURE_SAMPLER_UNIFORM",
                "uTextureSampler",
                "VARYING_TEXTURE_COORD",
                "vTextureCoord");
        // Each placeholder key maps to the same string that setUniforms later uses in
        // glGetUniformLocation, so the two have to stay in step.
        textureKeyMap.put("UNIFORM_FIRST_COLOR", UNIFORM_FIRST_COLOR);
        textureKeyMap.put("UNIFORM_SECOND_COLOR", UNIFORM_SECOND_COLOR);
        textureKeyMap.put("UNIFORM_INTENSITY", UNIFORM_INTENSITY);
        this.FALSECOLOR_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap,
                FilterNameIds.false_color_filter, cameraActivity);
        // Colours are RGB triples in the 0 to 1 range, with no alpha component.
        this.firstColor = new float[] { 0.0f, 0.0f, 0.5f };
        this.secondColor = new float[] { 1.0f, 0.0f, 0.0f };
        this.intensity = 1.0f;
    }

    @Override
    public final String getFragmentShader() {
        return FALSECOLOR_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programHandle, RenderState renderState, TextureBindingContext textureBindingContext) {
        int intensityLocation = GLES20.glGetUniformLocation(programHandle, UNIFORM_INTENSITY);
        int firstColorLocation = GLES20.glGetUniformLocation(programHandle, UNIFORM_FIRST_COLOR);
        int secondColorLocation = GLES20.glGetUniformLocation(programHandle, UNIFORM_SECOND_COLOR);
        // Colour uploads go through ShaderLoader.setColorUniform, and the intensity is a plain
        // float uniform.
        ShaderLoader.setColorUniform(this.firstColor, firstColorLocation);
        GLES20.glUniform1f(intensityLocation, this.intensity);
        ShaderLoader.setColorUniform(this.secondColor, secondColorLocation);
    }

    @Override
    public final String getName() {
        return "FalseColorFilter";
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in the next
     * setUniforms call.
     */
    public final float[] getFirstColor() {
        return this.firstColor;
    }

    /**
     * Also returns the live array, so writes to it change the second colour used on the next draw.
     */
    public final float[] getSecondColor() {
        return this.secondColor;
    }
}
