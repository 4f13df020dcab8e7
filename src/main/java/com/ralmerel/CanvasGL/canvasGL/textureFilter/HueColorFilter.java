/*
 * Recolors every pixel with the hue of one fixed RGBA color while keeping the pixel's own
 * saturation and lightness. The color and intensity are formatted into the shader as literals when
 * the filter is built. The shader converts both the pixel and the color to HSL, joins the color's
 * hue with the pixel's saturation and lightness, and converts back. It then mixes toward that
 * result by the color's alpha times intensity, and the pixel's alpha passes through unchanged.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class HueColorFilter extends BasicTextureFilter {
    /**
     * Formatted by this instance's constructor, so each instance keeps its own color.
     */
    private String FRAGMENT_SHADER;
    /**
     * No argument is range-checked; values outside 0..1 go into the shader text as given.
     */
    public HueColorFilter(float r, float g, float b, float a, float intensity){
        super();
        // Locale.US keeps '.' as the decimal separator required by GLSL
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +


                "vec3 RGB2HSL(vec3 src)\n" +
                "{\n" +
                "\tfloat maxc = max(max(src.r, src.g), src.b);\n" +
                "\tfloat minc = min(min(src.r, src.g), src.b);\n" +
                "\tfloat L = (maxc + minc) / 2.0;\n" +
                "\tif(maxc == minc)\n" +
                "\t\treturn vec3(0.0, 0.0, L);\n" +
                "\tfloat H, S;\n" +
                "\n" +
                "\tif(L < 0.5)\n" +
                "\t\tS = (maxc - minc) / (maxc + minc);\n" +
                "\telse\n" +
                "\t\tS = (maxc - minc) / (2.0 - maxc - minc);\n" +
                "\n" +
                "\tif(maxc == src.r)\n" +
                "\t\tH = (src.g - src.b) / (maxc - minc);\n" +
                "\telse if(maxc == src.g)\n" +
                "\t\tH = 2.0 + (src.b - src.r) / (maxc - minc);\n" +
                "\telse\n" +
                "\t\tH = 4.0 + (src.r - src.g) / (maxc - minc);\n" +
                "\tH *= 60.0;\n" +
                "\tif(H < 0.0) H += 360.0;\n" +
                "\treturn vec3(H / 360.0, S, L); // H(0~1), S(0~1), L(0~1)\n" +
                "}\n" +

                "\n" +
                "vec3 HSL2RGB(vec3 src) // H, S, L\n" +
                "{\n" +
                "\tif(src.y <= 0.0)\n" +
                "\t\treturn vec3(src.z, src.z, src.z);\n" +
                "\tfloat q = (src.z < 0.5) ? src.z * (1.0 + src.y) : (src.z + src.y - (src.y * src.z));\n" +
                "\tfloat p = 2.0 * src.z - q;\n" +
                "\n" +
                "\tvec3 dst = vec3(src.x + 0.333, src.x, src.x - 0.333);\n" +
                "\n" +
                "\tif(dst.r < 0.0) dst.r += 1.0;\n" +
                "\telse if(dst.r > 1.0) dst.r -= 1.0;\n" +
                "\n" +
                "\tif(dst.g < 0.0) dst.g += 1.0;\n" +
                "\telse if(dst.g > 1.0) dst.g -= 1.0;\n" +
                "\n" +
                "\tif(dst.b < 0.0) dst.b += 1.0;\n" +
                "\telse if(dst.b > 1.0) dst.b -= 1.0;\n" +
                "\n" +
                "\tif(dst.r < 1.0 / 6.0)\n" +
                "\t\tdst.r = p + (q - p) * 6.0 * dst.r;\n" +
                "\telse if(dst.r < 0.5)\n" +
                "\t\tdst.r = q;\n" +
                "\telse if(dst.r < 2.0 / 3.0)\n" +
                "\t\tdst.r = p + (q - p) * ((2.0 / 3.0) - dst.r) * 6.0;\n" +
                "\telse dst.r = p;\n" +
                "\n" +
                "\tif(dst.g < 1.0 / 6.0)\n" +
                "\t\tdst.g = p + (q - p) * 6.0 * dst.g;\n" +
                "\telse if(dst.g < 0.5)\n" +
                "\t\tdst.g = q;\n" +
                "\telse if(dst.g < 2.0 / 3.0)\n" +
                "\t\tdst.g = p + (q - p) * ((2.0 / 3.0) - dst.g) * 6.0;\n" +
                "\telse dst.g = p;\n" +
                "\n" +
                "\tif(dst.b < 1.0 / 6.0)\n" +
                "\t\tdst.b = p + (q - p) * 6.0 * dst.b;\n" +
                "\telse if(dst.b < 0.5)\n" +
                "\t\tdst.b = q;\n" +
                "\telse if(dst.b < 2.0 / 3.0)\n" +
                "\t\tdst.b = p + (q - p) * ((2.0 / 3.0) - dst.b) * 6.0;\n" +
                "\telse dst.b = p;\n" +
                "\n" +
                "\treturn dst;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\tvec3 hsl1 = RGB2HSL(src1);\n" +
                "\tvec3 hsl2 = RGB2HSL(src2);\n" +
                "\tvec3 dst = HSL2RGB(vec3(hsl2.r, hsl1.gb));\n" +
                "\n" +
                "\treturn mix(src1, dst, alpha);\n" +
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
        return "HueColorFilter";
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
