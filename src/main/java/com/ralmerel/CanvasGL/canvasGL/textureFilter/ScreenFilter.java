/*
 * Builds a screen-blend fragment shader as a string for each instance, and getFragmentShader
 * returns the one built. The Bitmap constructor screens the texture at uTextureSampler with a
 * second texture at uTextureSampler2. The colour constructor puts a fixed colour and intensity
 * into the shader source and mixes toward the screened result.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

import android.graphics.Bitmap;

public class ScreenFilter extends TwoTextureFilter {
    /**
     * Each instance keeps the shader its constructor built, so instances made by either
     * constructor, or with other colours, do not share one.
     */
    private String FRAGMENT_SHADER;

    public ScreenFilter(Bitmap bitmap) {
        super(bitmap);
        // Screen, 1 - (1-a)(1-b), is applied to all four channels, alpha included. A white input
        // gives white, and a black input leaves the other one unchanged.
        FRAGMENT_SHADER =
                "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        " varying highp vec2 vTextureCoord2;\n" +
                        "\n" +
                        " uniform sampler2D uTextureSampler2;\n" +
                        " uniform sampler2D uTextureSampler;\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "     mediump vec4 textureColor = texture2D(uTextureSampler2, vTextureCoord2);\n" +
                        "     mediump vec4 textureColor2 = texture2D(uTextureSampler, vTextureCoord);\n" +
                        "     mediump vec4 whiteColor = vec4(1.0);\n" +
                        "     gl_FragColor = whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n" +
                        " }";

    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "screen filter";
    }
    /**
     * Locale.US makes %f write a decimal point, which GLSL needs. Some locales would write a comma
     * instead. The percentage is divided by 100 before formatting. Example: src 0.4 with colour
     * 0.5, alpha 1 and intensityPercent 50 screens to 0.4+0.5-0.2 = 0.7, then mixes at 0.5 to
     * 0.55. Source alpha is kept.
     */
    public ScreenFilter(float red,
                            float green,
                            float blue,
                            float alpha,
                            float intensityPercent) {
        FRAGMENT_SHADER = String.format(Locale.US,
                "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform sampler2D uTextureSampler;\n" +
                        "lowp float intensity = %f;\n" +
                        "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                        "{\n" +
                        "\treturn mix(src1, src1 + src2 - src1 * src2, alpha);\n" +
                        "}" +
                        "void main()\n" +
                        "{\n" +
                        "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                        "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                        "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                        "}",
                intensityPercent / 100, red, green, blue, alpha);
    }
}
