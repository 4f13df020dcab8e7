/*
 * Colour-dodge blends a texture with a constant colour. The public FRAGMENT_SHADER is a template
 * with five %f placeholders, and each instance formats its own copy. Per channel the dodge value
 * is min(pixel / (1 - colour), 1), mixed with the pixel by a times the scaled intensity, and alpha
 * is kept.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class ColorDodgeFilter extends BasicTextureFilter {

    public static String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTextureSampler;\n" +
            "lowp float intensity = %f;\n" +
            "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
            "{\n" +
            "\treturn mix(src1, min(src1 / (1.0 - src2), 1.0), alpha);\n" +
            "}" +

            "void main()\n" +
            "{\n" +
            "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
            "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
            "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
            "}";

    private final String fragmentShader;

    /**
     * Intensity is divided by 100 before formatting, so 50 becomes 0.5 in the shader. The other
     * arguments fill r, g, b, a in order.
     */
    public ColorDodgeFilter(float r, float g, float b, float a, float intensity){
        // intensity is given in percent; GLSL needs '.' as decimal separator
        fragmentShader = String.format(Locale.US, FRAGMENT_SHADER, intensity / 100, r, g, b, a);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }
}
