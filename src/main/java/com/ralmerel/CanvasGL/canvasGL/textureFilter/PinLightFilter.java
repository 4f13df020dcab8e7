/*
 * Builds a pin light blend against a constant RGBA color, writing the factors into a GLSL template
 * at construction. Each channel compares twice the color with the texture value, and the result is
 * mixed back over the original by alpha times intensity, keeping the texture's alpha.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class PinLightFilter extends BasicTextureFilter {

    /**
     * The constructor reads this string when it runs, so each instance keeps the text formatted at
     * that moment. Per channel with s = 0.5: color 0.2 doubles to 0.4, not above s, so 0.4; color
     * 0.9 doubles to 1.8, minus 1 is 0.8; color 0.6 gives 1.2 - 1 = 0.2, below s, so s stays.
     */
    public static String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D uTextureSampler;\n" +
                    "lowp float intensity = %f;\n" +
                    "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                    "{\n" +
                    "\tsrc2 *= 2.0;\n" +
                    "\tif(src2.r > src1.r)\n" +
                    "\t{\n" +
                    "\t\tsrc2.r = src2.r - 1.0;\n" +
                    "\t\tif(src2.r < src1.r)\n" +
                    "\t\t\tsrc2.r = src1.r;\n" +
                    "\t}\n" +
                    "\tif(src2.g > src1.g)\n" +
                    "\t{\n" +
                    "\t\tsrc2.g = src2.g - 1.0;\n" +
                    "\t\tif(src2.g < src1.g)\n" +
                    "\t\t\tsrc2.g = src1.g;\n" +
                    "\t}\n" +
                    "\tif(src2.b > src1.b)\n" +
                    "\t{\n" +
                    "\t\tsrc2.b = src2.b - 1.0;\n" +
                    "\t\tif(src2.b < src1.b)\n" +
                    "\t\t\tsrc2.b = src1.b;\n" +
                    "\t}\n" +
                    "\n" +
                    "\treturn mix(src1, src2, alpha);\n" +
                    "}" +
                    "void main()\n" +
                    "{\n" +
                    "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                    "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                    "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                    "}";

    // Shader formatted for this instance; the template above stays unformatted
    private final String fragmentShader;

    public PinLightFilter(float r, float g, float b, float a, float intensity) {
        fragmentShader = String.format(Locale.US, FRAGMENT_SHADER, intensity / 100.0f, r, g, b, a);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final String getName() {
        return "PinLightFilter";
    }
}
