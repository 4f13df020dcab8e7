/*
 * Builds GLSL fragment shaders for single-pass colour effects and passes each, paired with a
 * vertex shader, to the GLFilter constructor. Each constructor picks its shader by a mode number,
 * and what a mode means depends on the constructor: the colour constructor checks 5 and 7, the
 * intensity constructor checks 3, and the mode-only constructor checks 6. Every other value falls
 * to a default shader in each. Intensity and colour values are written into the shader text with
 * String.format, so they are fixed in the program source and are not uniforms.
 */
package app.filter;

import java.util.Locale;

import gl.GLFilter;

/**
 * A final subclass whose only behaviour is choosing shader source at construction; it overrides no
 * location lookups or size hooks.
 */
public final class BlendFilter extends GLFilter {
    /**
     * The fragment shader given here should read the varying textureCoordinate, which is the only
     * output the shared vertex shader writes besides gl_Position.
     */
    public BlendFilter(String fragmentShader) {
        // The vertex shader passes position straight to gl_Position and copies only the xy of
        // inputTextureCoordinate, so any z or w in that attribute is dropped.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
    }

    /**
     * The colour (r, g, b, a) is one constant blended over every pixel. Its alpha times intensity
     * becomes the mix weight, so in modes other than 7, a = 0.5 with intensity 1.0 gives a
     * half-strength effect and a = 0 leaves the source unchanged.
     */
    public BlendFilter(float r, float g, float b, float a, float intensity, int mode) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", getColorBlendShader(r, g, b, a, intensity, mode));
    }

    /**
     * Intensity is the mix weight between the source and the effect: 0.0 keeps the pixel as it was
     * and 1.0 applies the effect in full.
     */
    public BlendFilter(float intensity, int mode) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", getIntensityShader(intensity, mode));
    }

    /**
     * Mode 6 swaps in its own vertex and fragment shaders; any other value gets the passthrough
     * vertex shader with a colour inversion that keeps alpha, so (0.2, 0.7, 1.0, 0.5) becomes
     * (0.8, 0.3, 0.0, 0.5). The mode-6 fragment shader keeps the one of 13 samples with the lowest
     * weighted luminance. getValue returns the old value when the new one is at least as bright,
     * because step(lum(old), lum(new)) is 1 then, so on a tie the earlier sample in the array
     * wins.
     */
    public BlendFilter(final int mode) {
        // For mode 6 the vertex shader maps vPosition from clip space to texture space with (p +
        // 1) / 2, so -1 becomes 0 and 1 becomes 1. It then emits 13 coordinates forming a diamond
        // of radius two around that point in samplerSteps units: (0,±2), (±2,0), (±1,±1), (0,±1),
        // (±1,0) and the centre. They are packed two per vec4 into texCoord0 to texCoord5, with
        // texCoord6 holding the centre, and the fragment shader unpacks them into its array in
        // that order.
        super(mode != 6
                        ? "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}"
                        : "varying vec4 texCoord0;\n" +
                                "varying vec4 texCoord1;\n" +
                                "varying vec4 texCoord2;\n" +
                                "varying vec4 texCoord3;\n" +
                                "varying vec4 texCoord4;\n" +
                                "varying vec4 texCoord5;\n" +
                                "varying vec2 texCoord6;\n" +
                                "\n" +
                                "attribute vec2 vPosition;\n" +
                                "\n" +
                                "uniform vec2 samplerSteps;\n" +
                                "\n" +
                                "void main()\n" +
                                "{\n" +
                                "\tgl_Position = vec4(vPosition, 0.0, 1.0);\n" +
                                "\n" +
                                "\tvec2 thisCoord = (vPosition.xy + 1.0) / 2.0;\n" +
                                "\n" +
                                "\ttexCoord0.xy = thisCoord + vec2(0, -samplerSteps.y * 2.0);\n" +
                                "\ttexCoord1.xy = thisCoord - samplerSteps;\n" +
                                "\ttexCoord2.xy = thisCoord + vec2(0, -samplerSteps.y);\n" +
                                "\ttexCoord3.xy = thisCoord + vec2(samplerSteps.x, -samplerSteps.y);\n" +
                                "\ttexCoord4.xy = thisCoord + vec2(-samplerSteps.x * 2.0, 0.0);\n" +
                                "\ttexCoord5.xy = thisCoord + vec2(-samplerSteps.x, 0.0);\n" +
                                "\ttexCoord6 = thisCoord;\n" +
                                "\ttexCoord0.zw = thisCoord + vec2(samplerSteps.x, 0.0);\n" +
                                "\ttexCoord1.zw = thisCoord + vec2(samplerSteps.x * 2.0, 0.0);\n" +
                                "\ttexCoord2.zw = thisCoord + vec2(-samplerSteps.x, samplerSteps.y);\n" +
                                "\ttexCoord3.zw = thisCoord + vec2(0.0, samplerSteps.y);\n" +
                                "\ttexCoord4.zw = thisCoord + samplerSteps;\n" +
                                "\ttexCoord5.zw = thisCoord + vec2(0.0, 2.0* samplerSteps.y);\n" +
                                "}",
                mode != 6
                        ? //Invert
                        "varying highp vec2 textureCoordinate;\n" +
                                "\n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                "\n" +
                                "void main()\n" +
                                "{\n" +
                                "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "    \n" +
                                "    gl_FragColor = vec4(vec3(1.0 - textureColor.rgb), textureColor.a);\n" +
                                "}"
                        : //Darkest of the neighbouring samples
                        "precision mediump float;\n" +
                                "varying highp vec4 texCoord0, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5;\nvarying highp vec2 texCoord6;\n" +
                                "\n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                "\n" +
                                "float lum(vec4 value)\n" +
                                "{\n" +
                                "\treturn dot(value.rgb, vec3(0.299, 0.587, 0.114));\n" +
                                "}\n" +
                                "vec4 getValue(vec4 newValue, vec4 originValue)\n" +
                                "{\n" +
                                "\treturn mix(newValue, originValue, step(lum(originValue), lum(newValue)));\n" +
                                "}\n" +
                                "void main()\n" +
                                "{\n" +
                                "\tvec4 vMin;\n" +
                                "\thighp vec2 texCoord[13];\n" +
                                "\ttexCoord[0] = texCoord0.xy; texCoord[1] = texCoord0.zw; texCoord[2] = texCoord1.xy; texCoord[3] = texCoord1.zw;\n" +
                                "\ttexCoord[4] = texCoord2.xy; texCoord[5] = texCoord2.zw; texCoord[6] = texCoord3.xy; texCoord[7] = texCoord3.zw;\n" +
                                "\ttexCoord[8] = texCoord4.xy; texCoord[9] = texCoord4.zw; texCoord[10] = texCoord5.xy; texCoord[11] = texCoord5.zw;\n" +
                                "\ttexCoord[12] = texCoord6;\n" +
                                "\n" +
                                "\t{\n" +
                                "\t\tvec4 vTemp;\n" +
                                "\n" +
                                "\t\tvMin = texture2D(inputImageTexture, texCoord[0]);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[1]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[2]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[3]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[4]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[5]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[6]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[7]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[8]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[9]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[10]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[11]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\n" +
                                "\t\tvTemp = texture2D(inputImageTexture, texCoord[12]);\n" +
                                "\t\tvMin = getValue(vTemp, vMin);\n" +
                                "\t}\n" +
                                "\t\n" +
                                "\n" +
                                "\tgl_FragColor = vMin;\n" +
                                "}"
        );
    }

    /**
     * Returns fragment shader text whose effect strength is intensity; mode 3 selects one source
     * text and any other mode selects a desaturation. In the desaturation each channel moves
     * toward the pixel's luminance by intensity. At 0.5, a pure red (1, 0, 0) has luminance 0.299
     * and becomes about (0.65, 0.15, 0.15).
     */
    private static String getIntensityShader(final float intensity, final int mode) {
        String shader;
        if (mode == 3) {
            shader = "precision mediump float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n" +
                    "lowp float intensity = %f;\n" +
                    "vec3 blend(vec3 src1, float alpha)\n" +
                    "{\n" +
                    "\tvec3 dst = dot(src1, vec3(0.299, 0.587, 0.114)) < dot(src2, vec3(0.299, 0.587, 0.114)) ? src1 : src2;\n" +
                    "\treturn mix(src1, dst, alpha);\n" +
                    "}" +
                    "void main()\n" +
                    "{\n" +
                    "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "\tgl_FragColor = vec4(blend(src.rgb, intensity), src.a);\n" +
                    "}";
        } else {
            // The dot product yields one float, which GLSL spreads over all three channels when
            // adding, so at intensity 1.0 the result is a pure grey at the pixel's luminance.
            shader = "precision mediump float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n" +
                    "lowp float intensity = %f;\n" +
                    "vec3 blend(vec3 src1, float alpha)\n" +
                    "{\n" +
                    "\treturn (src1 * (1.0 - alpha) + dot(src1, vec3(0.299, 0.587, 0.114)) * alpha);\n" +
                    "}" +
                    "void main()\n" +
                    "{\n" +
                    "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "\tgl_FragColor = vec4(blend(src.rgb, intensity), src.a);\n" +
                    "}";
        }
        // %f is filled with Locale.US decimals, and the shader source only has the one
        // placeholder for intensity.
        return String.format(Locale.US, shader, intensity);
    }

    /**
     * Builds the colour-blend shader, where the constant vec4(red, green, blue, alpha) is the
     * second layer and dst.a * intensity is the mix weight. Mode 5, mode 7 and every other mode
     * differ only in the blend function and in how intensity is scaled. Format arguments run
     * intensity first and then red, green, blue, alpha, matching the order of the %f placeholders
     * in each text.
     */
    private static String getColorBlendShader(final float red, final float green, final float blue, final float alpha, final float intensity, final int mode) {
        // Mode 5 keeps whichever of the pixel and the colour has the higher weighted luminance,
        // comparing whole colours, not channels. On a tie the colour wins because the test is
        // strict. For example, a pixel (0.2, 0.2, 0.2) against the colour (1, 0, 0) compares 0.2
        // with 0.299, so the colour is chosen.
        if (mode == 5)
            return String.format(Locale.US, "precision mediump float;\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "lowp float intensity = %f;\n" +
                    "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                    "{\n" +
                    "\tvec3 dst = dot(src1, vec3(0.299, 0.587, 0.114)) > dot(src2, vec3(0.299, 0.587, 0.114)) ? src1 : src2;\n" +
                    "\treturn mix(src1, dst, alpha);\n" +
                    "}" +
                    "void main()\n" +
                    "{\n" +
                    "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                    "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +

                    "}", intensity, red, green, blue, alpha);
        // Mode 7 blends with a + b - a*b, which for inputs in 0..1 is never below a. For example,
        // 0.5 with 0.5 gives 0.75. It also divides intensity by 100 first, so it expects a 0 to
        // 100 scale: intensity 50 with alpha 1.0 gives a weight of 0.5.
        if (mode == 7)
            return String.format(Locale.US, "precision mediump float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n" +
                    "lowp float intensity = %f;\n" +
                    "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                    "{\n" +
                    "\treturn mix(src1, src1 + src2 - src1 * src2, alpha);\n" +
                    "}" +
                    "void main()\n" +
                    "{\n" +
                    "\tvec4 src = texture2D(inputImageTexture,textureCoordinate);\n" +
                    "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                    "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                    "}", intensity / 100f, red, green, blue, alpha);
        // Every other mode sets each channel to 1 where pixel plus colour reaches at least 1 and
        // to 0 otherwise, since step(1 - a, b) is 1 when b >= 1 - a. A channel of 0.3 against 0.8
        // becomes 1 and against 0.6 becomes 0, before the weight mixes it back toward the source.
        return String.format(Locale.US, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\treturn mix(src1, step(1.0 - src1, src2), alpha);\n" +
                "}" +
                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +

                "}", intensity, red, green, blue, alpha);
    }
}
