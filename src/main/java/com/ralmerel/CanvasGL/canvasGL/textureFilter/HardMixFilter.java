/*
 * Blends every pixel with one fixed RGBA color using a hard mix, with the color and intensity
 * formatted into the shader text once per instance. Each channel is mixed from the image toward
 * the blended result by alpha times intensity, and the pixel's alpha is kept.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class HardMixFilter extends BasicTextureFilter  {
    private String FRAGMENT_SHADER;
    /**
     * The values are formatted into this instance's shader text.
     */
    public HardMixFilter(float r, float g, float b, float a, float intensity){
        super();
        // Locale.US keeps '.' as the decimal separator required by GLSL
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\treturn mix(src1, step(1.0 - src1, src2), alpha);\n" +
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
        return "HardMixFilter";
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
