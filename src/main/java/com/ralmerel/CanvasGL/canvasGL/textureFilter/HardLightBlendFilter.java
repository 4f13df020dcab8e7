/*
 * Blends every pixel with one fixed RGBA color using the hard light rule. All five values are
 * baked into the shader text as literals when the filter is built. The result mixes the image
 * toward the blended color by the color's alpha times intensity and keeps the pixel's own alpha.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class HardLightBlendFilter extends BasicTextureFilter {
    /**
     * Formatted by this instance's constructor, so each instance keeps its own values.
     */
    private String FRAGMENT_SHADER;
    public HardLightBlendFilter(float r, float g, float b, float a, float intensity){
        super();
        // Locale.US keeps '.' as the decimal separator required by GLSL
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\tif(src2.r < 0.5)\n" +
                "\t\tsrc2.r = (src1.r * src2.r) * 2.0;\n" +
                "\telse src2.r = (src1.r + src2.r) * 2.0 - (src1.r * src2.r) * 2.0 - 1.0;\n" +
                "\n" +
                "\tif(src2.g < 0.5)\n" +
                "\t\tsrc2.g = (src1.g * src2.g) * 2.0;\n" +
                "\telse src2.g = (src1.g + src2.g) * 2.0 - (src1.g * src2.g) * 2.0 - 1.0;\n" +
                "\n" +
                "\tif(src2.b < 0.5)\n" +
                "\t\tsrc2.b = (src1.b * src2.b) * 2.0;\n" +
                "\telse src2.b = (src1.b + src2.b) * 2.0 - (src1.b * src2.b) * 2.0 - 1.0;\n" +
                "\n" +
                "\treturn mix(src1, src2, alpha);\n" +
                "}" +
                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                "}", intensity, r, g, b, a);
    }

    @Override
    public final String getName() {
        return "HardLightBlendFilter";
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
