/*
 * Applies input levels and then a gamma curve to a texture. The constructor keeps the two level
 * points in an array along with the gamma exponent, and setUniforms uploads them on each call. The
 * shader maps level0 to 0 and level1 to 1 linearly and clamps. It then raises each channel to the
 * gamma power and clamps again, and alpha passes through.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import render.RenderState;

import shader.TextureBindingContext;

public class ColorLevelFilter extends BasicTextureFilter {

    private final float[] vals;
    private final float gamma;

    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTextureSampler;\n" +
            "\n" +
            "uniform lowp vec2 colorLevel;\n" +
            "uniform lowp float gamma;\n" +
            "\n" +
            "vec3 levelFunc(vec3 src, vec2 colorLevel) \n" +
            "{\n" +
            "\treturn clamp((src - colorLevel.x) / (colorLevel.y - colorLevel.x), 0.0, 1.0);\n" +
            "}\n" +
            "\n" +
            "vec3 gammaFunc(vec3 src, float value) //value: 0~1\n" +
            "{\n" +
            "\treturn clamp(pow(src, vec3(value)), 0.0, 1.0);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
            "\tsrc.rgb = levelFunc(src.rgb, colorLevel);\n" +
            "\tsrc.rgb = gammaFunc(src.rgb, gamma);\n" +
            "\tgl_FragColor = src;\n" +
            "}";

    public ColorLevelFilter(float level0, float level1, float gamma){
        this.gamma = gamma;
        vals = new float[]{
                level0, level1
        };
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState state, TextureBindingContext context) {
        int levelHandle = GLES20.glGetUniformLocation(program, "colorLevel");
        int gammaHandle = GLES20.glGetUniformLocation(program, "gamma");

        // Sends both levels as one vec2, with x as level0 and y as level1. For levels 0.2 and 0.8
        // and gamma 1, a channel of 0.5 becomes 0.3/0.6 = 0.5, and 0.1 clamps to 0.
        GLES20.glUniform2fv(levelHandle, 1
                , FloatBuffer.wrap(vals));
        GLES20.glUniform1f(gammaHandle, gamma);
    }

    @Override
    public final String getName() {
        return "ColorLevelFilter";
    }
}
