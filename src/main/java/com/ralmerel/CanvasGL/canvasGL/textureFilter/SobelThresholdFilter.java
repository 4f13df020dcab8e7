/*
 * Builds a Sobel shader with a threshold uniform and hands it to TextureSampling3mul3Filter.
 * setUniforms sends the superclass uniforms first, then threshold, which stays 0.9 because there
 * is no setter.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import render.RenderState;
import shader.TextureBindingContext;

/**
 * White where the Sobel edge strength of the red channel passes threshold, black elsewhere.
 */
public class SobelThresholdFilter extends TextureSampling3mul3Filter {
    private static final String SOBEL_THRESHOLD_FRAGMENT_SHADER = "precision highp float;\n"
            + NEIGHBOUR_DECLARATIONS
            + "uniform float threshold;\n"
            + "void main() {\n"
            + RED_NEIGHBOURS
            + "    float h = -topLeft - 2.0 * top - topRight + bottomLeft + 2.0 * bottom + bottomRight;\n"
            + "    float v = -bottomLeft - 2.0 * left - topLeft + bottomRight + 2.0 * right + topRight;\n"
            + "    float mag = 1.0 - length(vec2(h, v));\n"
            + "    mag = step(threshold, mag);\n"
            + "    gl_FragColor = vec4(vec3(mag), 1.0);\n"
            + "}\n";
    private float threshold = 0.9f;

    public SobelThresholdFilter() {
        super(SOBEL_THRESHOLD_FRAGMENT_SHADER);
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        super.setUniforms(program, renderState, textureBindingContext);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "threshold"), threshold);
    }

    public final float getThreshold() {
        return threshold;
    }
}
