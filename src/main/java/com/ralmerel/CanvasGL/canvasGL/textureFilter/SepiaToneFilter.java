/*
 * Uses the same colour matrix shader as ColorMatrixFilter but with a fixed matrix and a fixed
 * intensity, so it has no slider and no state that changes.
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
 * Tones the picture sepia through the colour matrix shader.
 */
public class SepiaToneFilter extends BasicTextureFilter {
    /**
     * Passed with transpose false, so GL reads these sixteen floats column by column; the last row
     * and the last column are both (0, 0, 0, 1).
     */
    private static final float[] SEPIA = {
            0.3588f, 0.7044f, 0.1368f, 0.0f,
            0.2990f, 0.5870f, 0.1140f, 0.0f,
            0.2392f, 0.4696f, 0.0912f, 0.0f,
            0f, 0f, 0f, 1.0f};
    private final String fragmentShader;

    public SepiaToneFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.color_matrix_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "colorMatrix"), 1, false, SEPIA, 0);
        // Intensity 1 uses the matrix result in full.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "intensity"), 1.0f);
    }
}
