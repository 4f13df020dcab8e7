package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

/**
 * Subtracts a fixed RGBA color from every texel, clamped at 0, and mixes the result in by the
 * color's alpha times intensity. The texel's own alpha is kept.
 */
public class SubtractBlendFilter extends BasicTextureFilter {

    /**
     *
     * @param r the 0-1 red component
     * @param g the 0-1 green component
     * @param b the 0-1 blue component
     * @param a the 0-1 alpha component
     * @param intensity the 0-1 intensity
     */
    public SubtractBlendFilter(float r, float g, float b, float a, float intensity) {
        // GLSL needs '.' as decimal separator regardless of the device locale
        FRAGMENT_SHADER = String.format(Locale.US,
                "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform sampler2D uTextureSampler;\n" +
                        "lowp float intensity = %f;\n" +
                        "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                        "{\n" +
                        "\treturn mix(src1, max(src1 - src2, 0.0), alpha);\n" +
                        "}" +

                        "void main()\n" +
                        "{\n" +
                        "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                        "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                        "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                        "}", intensity, r, g, b, a);
    }

    /**
     * Set once in the constructor. Color and intensity are baked into the shader text, so changing
     * them needs a new instance.
     */
    private String FRAGMENT_SHADER;

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "SubtractBlendFilter";
    }
}
