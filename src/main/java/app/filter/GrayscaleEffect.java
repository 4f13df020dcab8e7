/*
 * Builds single-pass colour filters whose whole effect lives in fragment shader text chosen or
 * generated in the constructor: a luminance grayscale and several ways of blending a constant
 * colour over the image. Colours and strengths are formatted straight into the GLSL source, so
 * these shaders need no extra uniforms and each instance is fixed once built. Every variant
 * samples inputImageTexture at the passed-through coordinate and writes the source alpha back
 * unchanged.
 */
package app.filter;

import java.util.Locale;

import gl.GLFilter;

public final class GrayscaleEffect extends GLFilter {
    /**
     * Passes vertex positions through unchanged and copies the xy of each texture coordinate to
     * the fragment shader.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    /**
     * Mode 3 and every other mode compile the same luminance formula and differ only in a comment
     * and spacing. Gray is the dot product of RGB with W, so pure red (1,0,0) becomes 0.2125 on
     * every channel. White stays 1.0, because the weights sum to 1.0.
     */
    public GrayscaleEffect(int mode) {
        super(VERTEX_SHADER, (mode == 3) ? "precision highp float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "// Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float luminance = dot(textureColor.rgb, W);\n" +
                "    \n" +
                "    gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "}" : "precision highp float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "  lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "  float luminance = dot(textureColor.rgb, W);\n" +
                "\n" +
                "  gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "}");
    }

    /**
     * Mode 2 adds the colour, clips at 1.0 and then mixes. Mode 4 uses a per-channel rule that
     * divides by dst or by 1-dst, then clamps. Any other mode adds dst times the weight with no
     * clamp. With src.r 0.6, dst.r 0.8 and weight 0.5, mode 2 gives mix(0.6, 1.0, 0.5) = 0.8. Mode
     * 4 computes 0.6 / 0.2 * 0.5 = 1.5, clamps it to 1.0 and also gives 0.8. Other modes give 0.6
     * + 0.4 = 1.0.
     */
    public GrayscaleEffect(float r, float g, float b, float factor, float intensity, int mode) {
        // The values are spliced into the source text, so each distinct color needs its own
        // program. factor becomes dst alpha: 0.5 with intensity 0.5 gives weight 0.25, while 1.0
        // with intensity 0.5 gives weight 0.5.
        super(VERTEX_SHADER, (mode == 2) ? String.format(Locale.US, "precision mediump float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "lowp float intensity = %f;\n" +
                        "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                        "{\n" +
                        "\treturn mix(src1, min(src1 + src2, 1.0), alpha);\n" +
                        "}" +
                        "void main()\n" +
                        "{\n" +
                        "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                        "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                        "}", intensity, r, g, b, factor) : ((mode == 4) ? String.format(Locale.US, "precision mediump float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "lowp float intensity = %f;\n" +
                        "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                        "{\n" +
                        "\tsrc2.r = src2.r < 0.5 ? 1.0 - (1.0 - src1.r) / (src2.r * 2.0) : src1.r / (1.0 - src2.r) * 0.5;\n" +
                        "\tsrc2.g = src2.g < 0.5 ? 1.0 - (1.0 - src1.g) / (src2.g * 2.0) : src1.g / (1.0 - src2.g) * 0.5;\n" +
                        "\tsrc2.b = src2.b < 0.5 ? 1.0 - (1.0 - src1.b) / (src2.b * 2.0) : src1.b / (1.0 - src2.b) * 0.5;\n" +
                        "\n" +
                        "\treturn mix(src1, clamp(src2, 0.0, 1.0) , alpha);\n" +
                        "}" +
                        "void main()\n" +
                        "{\n" +
                        "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                        "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                        "}", intensity, r, g, b, factor) :
                        String.format(Locale.US, "precision mediump float;\n" +
                                        "varying highp vec2 textureCoordinate;\n" +
                                        "uniform sampler2D inputImageTexture;\n" +
                                        "lowp float intensity = %f;\n" +
                                        "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                                        "{\n" +
                                        "\treturn src1 + src2 * alpha; //mix(src1, src1 + src2, alpha);\n" +
                                        "}" +
                                        "void main()\n" +
                                        "{\n" +
                                        "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                                        "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                                        "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                                        "}",
                                intensity, r, g, b, factor)));
    }


    /**
     * Expects intensity on a 0 to 100 scale and divides it by 100, so 50 gives a weight of factor
     * * 0.5. Each dst channel is doubled. When the doubled value exceeds src, 1.0 is subtracted
     * and the result is raised to src if it falls below it; otherwise the doubled value is kept.
     * With src.r 0.3: dst.r 0.8 gives 0.6, dst.r 0.4 gives 0.3, and dst.r 0.1 gives 0.2.
     */
    public GrayscaleEffect(float r, float g, float b, float factor, float intensity) {
        // Locale.US keeps '.' as the decimal separator that GLSL parses. The arguments follow
        // placeholder order: intensity first, then r, g, b and factor.
        super(VERTEX_SHADER,
                String.format(Locale.US, "precision mediump float;\n" +
                                "varying highp vec2 textureCoordinate;\n" +
                                "uniform sampler2D inputImageTexture;\n" +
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
                                "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                                "}", intensity / 100, r, g, b, factor));
    }
}
