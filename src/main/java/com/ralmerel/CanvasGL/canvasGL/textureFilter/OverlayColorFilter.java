/*
 * Creates an overlay blend of the texture with one constant RGBA color: dark channels are
 * multiplied and light ones screened, then mixed with the original by the color's alpha times the
 * intensity. The static template is filled by String.format per instance.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class OverlayColorFilter extends BasicTextureFilter {

    /**
     * Placeholders in order: intensity, then r, g, b, a. Example: src 0.25 with color 0.6 gives
     * 2*0.25*0.6 = 0.3; src 0.75 gives 2.7 - 0.9 - 1 = 0.8.
     */
    private static String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTextureSampler;\n" +
            "lowp float intensity = %f;\n" +
            "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
            "{\n" +
            "\tif(src1.r < 0.5)\n" +
            "\t\tsrc2.r = (src1.r * src2.r) * 2.0;\n" +
            "\telse src2.r = (src1.r + src2.r) * 2.0 - (src1.r * src2.r) * 2.0 - 1.0;\n" +
            "\n" +
            "\tif(src1.g < 0.5)\n" +
            "\t\tsrc2.g = (src1.g * src2.g) * 2.0;\n" +
            "\telse src2.g = (src1.g + src2.g) * 2.0 - (src1.g * src2.g) * 2.0 - 1.0;\n" +
            "\n" +
            "\tif(src1.b < 0.5)\n" +
            "\t\tsrc2.b = (src1.b * src2.b) * 2.0;\n" +
            "\telse src2.b = (src1.b + src2.b) * 2.0 - (src1.b * src2.b) * 2.0 - 1.0;\n" +
            "\n" +
            "\treturn mix(src1, src2, alpha);\n" +
            "}" +
            "void main()\n" +
            "{\n" +
            "\tvec4 src = texture2D(uTextureSampler,vTextureCoord);\n" +
            "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
            "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
            "}";

    // Shader formatted for this instance; the template above stays unformatted
    private final String fragmentShader;

    public OverlayColorFilter(float r, float g, float b, float a, float intensity) {
        // Intensity is divided by 100, so 50 becomes 0.500000 and an intensity of 100 leaves the
        // mix factor equal to a.
        fragmentShader = String.format(Locale.US, FRAGMENT_SHADER, intensity / 100.0f, r, g, b, a);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final String getName() {
        return "OverlayColorFilter";
    }
}
