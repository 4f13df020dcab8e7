/*
 * Turns each pixel into an embossed grey and blends it back over the original. The shader reads
 * one neighbour offset by samplerSteps * stride * norm, takes the neighbour minus the source, and
 * adds 0.5 so that flat areas land on mid grey. It then averages the three channels into one grey
 * value f and mixes it with the source colour by intensity, keeping the source alpha. The
 * constructor fixes intensity, stride and direction, and setUniforms uploads them for each draw.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import shader.TextureBindingContext;

import render.RenderState;

public class Emboss2Filter extends BasicTextureFilter {
    private static final String FRAGMENT_SHADER = "precision mediump float;\nprecision mediump float;\nuniform highp sampler2D uTextureSampler;\nvarying vec2 vTextureCoord;\nuniform lowp vec2 samplerSteps;\nuniform lowp float stride;\nuniform lowp float intensity;\nuniform lowp vec2 norm;\n\nvoid main() {\n  vec4 src = texture2D(uTextureSampler, vTextureCoord);\n  vec3 tmp = texture2D(uTextureSampler, vTextureCoord + samplerSteps * stride * norm).rgb - src.rgb + 0.5;\n  float f = (tmp.r + tmp.g + tmp.b) / 3.0;\n  gl_FragColor = vec4(mix(src.rgb, vec3(f, f, f), intensity), src.a);\n}";
    private final float[] angle;
    private final float intensity;
    private final float stride;

    public Emboss2Filter(float intensity, float stride, float angleRadians) {
        // Stores the direction as the unit vector (cos, sin), so angleRadians = 0 gives (1, 0) and
        // samples the pixel to the right.
        this.angle = new float[]{(float) Math.cos(angleRadians), (float) Math.sin(angleRadians)};
        this.stride = stride;
        this.intensity = intensity;
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "intensity"), this.intensity);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "stride"), this.stride);
        // A count of 1 makes GL read two floats from the wrapped array, which are exactly the cos
        // and sin pair.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(program, "norm"), 1, FloatBuffer.wrap(this.angle));
    }
}
