/*
 * Blends a constant colour over the texture with a vivid-light formula. The colour and intensity
 * are written as literals into inline GLSL at construction, so changing them means building a new
 * instance.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class VividLightFilter extends BasicTextureFilter {

    public VividLightFilter(float red, float green, float blue, float alpha, float intensity) {
        // Locale.US keeps the decimal separator a '.' in the %f output, which GLSL requires.
        // Intensity fills the first %f, and red, green, blue and alpha fill the vec4, each with
        // six decimals, so 0.5 becomes 0.500000. In blend, src1 0.6 against src2 0.25 gives 1 -
        // 0.4/0.5 = 0.2. Against 0.75 it gives 0.6/0.25 × 0.5 = 1.2, which is clamped to 1.0.
        FRAGMENT_SHADER = String.format(Locale.US, "" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\tsrc2.r = src2.r < 0.5 ? 1.0 - (1.0 - src1.r) / (src2.r * 2.0) : src1.r / (1.0 - src2.r) * 0.5;\n" +
                "\tsrc2.g = src2.g < 0.5 ? 1.0 - (1.0 - src1.g) / (src2.g * 2.0) : src1.g / (1.0 - src2.g) * 0.5;\n" +
                "\tsrc2.b = src2.b < 0.5 ? 1.0 - (1.0 - src1.b) / (src2.b * 2.0) : src1.b / (1.0 - src2.b) * 0.5;\n" +
                "\n\treturn mix(src1, clamp(src2, 0.0, 1.0) , alpha);\n" +
                "}" +
                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                "}", intensity, red, green, blue, alpha);
    }

    private String FRAGMENT_SHADER;

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * 获取名称
     */
    @Override
    public final String getName() {
        return "VividLightFilter";
    }
}
