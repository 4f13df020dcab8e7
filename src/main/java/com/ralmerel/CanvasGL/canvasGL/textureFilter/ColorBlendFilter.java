/*
 * Blends a texture toward a constant colour whose channels and intensity are written into the GLSL
 * source as literals, so no uniforms are needed. The target is the colour moved to carry the
 * pixel's luminance, because the three weights sum to 1. The mix factor is a times intensity, and
 * alpha is kept.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class ColorBlendFilter extends BasicTextureFilter {

    private String FRAGMENT_SHADER;

    /**
     * Format arguments fill the placeholders in order: intensity, then r, g, b, a. With a = 1 and
     * intensity = 0.5, each pixel lands halfway to the target.
     */
    public ColorBlendFilter(float r, float g, float b, float a, float intensity){
        // GLSL needs '.' as decimal separator, whatever the device locale
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "float getLumValue(vec3 src)\n" +
                "{\n" +
                "\treturn 0.299 * src.r + 0.587 * src.g + 0.114 * src.b;\n" +
                "}\n" +
                "\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\treturn mix(src1, getLumValue(src1) - getLumValue(src2) + src2, alpha);\n" +
                "}" +

                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                "}", intensity, r, g, b, a);
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "ColorBlendFilter";
    }
}
