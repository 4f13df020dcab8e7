/*
 * Convolves each 3x3 neighbourhood in a shader built in code, using the neighbour coordinates that
 * TextureSampling3mul3Filter declares. The nine weights are kept as a plain array and sent as a
 * mat3 on every setUniforms, after the superclass uniforms.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import render.RenderState;
import shader.TextureBindingContext;

/**
 * Convolves each pixel's 3x3 neighbourhood with a kernel (row by row, top row first).
 */
public class ThreeXThreeConvolutionFilter extends TextureSampling3mul3Filter {
    /**
     * RGB is the weighted sum, not clamped here, and alpha is the centre pixel's;
     * convolutionMatrix[c][r] reads column c, row r.
     */
    public static final String CONVOLUTION_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + NEIGHBOUR_DECLARATIONS
            + "uniform mediump mat3 convolutionMatrix;\n"
            + "void main() {\n"
            + "    vec4 centerColor = texture2D(uTextureSampler, vTextureCoord);\n"
            + "    vec3 sum = texture2D(uTextureSampler, topLeftTextureCoordinate).rgb * convolutionMatrix[0][0]\n"
            + "        + texture2D(uTextureSampler, topTextureCoordinate).rgb * convolutionMatrix[0][1]\n"
            + "        + texture2D(uTextureSampler, topRightTextureCoordinate).rgb * convolutionMatrix[0][2]\n"
            + "        + texture2D(uTextureSampler, leftTextureCoordinate).rgb * convolutionMatrix[1][0]\n"
            + "        + centerColor.rgb * convolutionMatrix[1][1]\n"
            + "        + texture2D(uTextureSampler, rightTextureCoordinate).rgb * convolutionMatrix[1][2]\n"
            + "        + texture2D(uTextureSampler, bottomLeftTextureCoordinate).rgb * convolutionMatrix[2][0]\n"
            + "        + texture2D(uTextureSampler, bottomTextureCoordinate).rgb * convolutionMatrix[2][1]\n"
            + "        + texture2D(uTextureSampler, bottomRightTextureCoordinate).rgb * convolutionMatrix[2][2];\n"
            + "    gl_FragColor = vec4(sum, centerColor.a);\n"
            + "}\n";

    /**
     * The identity kernel until setKernel.
     */
    private float[] kernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};

    /**
     * variant: not read; every value convolves alike.
     */
    public ThreeXThreeConvolutionFilter(int variant) {
        super(CONVOLUTION_FRAGMENT_SHADER);
    }

    /**
     * Stores the array itself, so later edits by the caller change the next draw; it needs at
     * least nine floats.
     */
    public final void setKernel(float[] kernel) {
        this.kernel = kernel;
    }

    @Override
    public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        super.setUniforms(program, renderState, textureBindingContext);
        // With transpose false GL fills columns from consecutive floats, so kernel[0..2] becomes
        // column 0 and weights topLeft, top and topRight; kernel[4] weights the centre, as in the
        // identity start.
        GLES20.glUniformMatrix3fv(GLES20.glGetUniformLocation(program, "convolutionMatrix"), 1, false, kernel, 0);
    }
}
