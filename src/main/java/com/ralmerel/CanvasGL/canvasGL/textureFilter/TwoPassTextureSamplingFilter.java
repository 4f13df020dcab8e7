/*
 * Sets per-pass sampling steps for a two-pass chain. The filter at list index 1 gets a one-texel
 * horizontal step and the one at index 2 a one-texel vertical step, through uniforms looked up in
 * the given program.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import render.RenderState;

import shader.TextureBindingContext;

public class TwoPassTextureSamplingFilter extends TwoPassFilter {

    @Override
    public final void setUniforms(int programHandle, RenderState renderState, TextureBindingContext tbc) {

        // First pass samples horizontally
        TextureFilter filter = getFilters().get(1);

        int texelWidthOffsetLocation = GLES20.glGetUniformLocation(programHandle, "texelWidthOffset");
        int texelHeightOffsetLocation = GLES20.glGetUniformLocation(programHandle, "texelHeightOffset");

        // One texel in normalized coordinates: a width of 640 gives 1/640 = 0.0015625, and the
        // zero height offset keeps sampling on the same row.
        filter.setFloatUniform(1.0f / renderState.width, texelWidthOffsetLocation);
        filter.setFloatUniform(0.0f, texelHeightOffsetLocation);

        // Second pass samples vertically
        filter = getFilters().get(2);

        texelWidthOffsetLocation = GLES20.glGetUniformLocation(programHandle, "texelWidthOffset");
        texelHeightOffsetLocation = GLES20.glGetUniformLocation(programHandle, "texelHeightOffset");

        filter.setFloatUniform(0.0f, texelWidthOffsetLocation);
        // A height of 480 gives a step of about 0.00208 while the width step stays zero.
        filter.setFloatUniform(1.0f / renderState.getHeight(), texelHeightOffsetLocation);

    }

}
