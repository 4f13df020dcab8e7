/*
 * Colour-burn blends a texture with a constant colour that is written into the shader text at
 * construction, so no uniforms are set. Per channel the burn value is 1 - min((1 - pixel) /
 * (colour + 0.001), 1). That value is mixed with the pixel by a times intensity, and alpha is
 * kept.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class ColorBurnBlendFilter extends BasicTextureFilter {

    private String FRAGMENT_SHADER;

    /**
     * Worked case: for a pixel channel of 0.6 and a colour channel of 0.5, 0.4/0.501 ≈ 0.798, so
     * the burned value is about 0.202.
     */
    public ColorBurnBlendFilter(float r, float g, float b, float a, float intensity){
        // GLSL needs '.' as decimal separator, whatever the device locale
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\t/// plus 0.001 to avoid dividing by float zero\n" +
                "\treturn mix(src1, 1.0 - min((1.0 - src1) / (src2 + 0.001), 1.0), alpha);\n" +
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
        return "ColorBurnBlendFilter";
    }
}
