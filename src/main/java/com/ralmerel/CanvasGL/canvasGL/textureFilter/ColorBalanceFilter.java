/*
 * Loads the colour balance fragment shader once, pairing inputImageTexture with uTextureSampler
 * and textureCoordinate with vTextureCoord. Each setUniforms call uploads the three shift colours
 * and the luminosity flag, looking up every location by name in the program it is given, so
 * nothing here depends on an earlier init step.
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
 * Shifts the shadows, midtones and highlights towards a colour each (r, g, b in -1..1).
 */
public class ColorBalanceFilter extends BasicTextureFilter {
    private final String fragmentShader;
    /**
     * Each shift starts at zero on every channel, meaning no shift until the array is written.
     */
    private final float[] shadows = {0.0f, 0.0f, 0.0f};
    private final float[] midtones = {0.0f, 0.0f, 0.0f};
    private final float[] highlights = {0.0f, 0.0f, 0.0f};
    private boolean preserveLuminosity = true;

    public ColorBalanceFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.color_balance_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        ShaderLoader.setColorUniform(shadows, GLES20.glGetUniformLocation(program, "shadowsShift"));
        ShaderLoader.setColorUniform(midtones, GLES20.glGetUniformLocation(program, "midtonesShift"));
        ShaderLoader.setColorUniform(highlights, GLES20.glGetUniformLocation(program, "highlightsShift"));
        // The shader flag goes up as an int, 1 for true and 0 for false, the GLES way of setting a
        // bool uniform.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "preserveLuminosity"), preserveLuminosity ? 1 : 0);
    }

    /**
     * Returns the live array rather than a copy, so writing into it changes what the next
     * setUniforms uploads; the same holds for the other two getters.
     */
    public final float[] getShadows() {
        return shadows;
    }

    public final float[] getMidtones() {
        return midtones;
    }

    public final float[] getHighlights() {
        return highlights;
    }

    public final boolean isPreserveLuminosity() {
        return preserveLuminosity;
    }
}
