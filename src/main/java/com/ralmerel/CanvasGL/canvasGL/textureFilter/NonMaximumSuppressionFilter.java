/*
 * Produces a thinned edge map: a pixel keeps its color only where its red channel is not below the
 * bottom, bottom-right, right and top-right samples, and otherwise becomes black with full alpha.
 * The eight neighbour coordinates are read from varyings declared in the shader, and the same text
 * is both passed to the TextureSampling3mul3Filter constructor and returned by getFragmentShader.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

public class NonMaximumSuppressionFilter extends TextureSampling3mul3Filter {

    /**
     * Only the red channel of each sample takes part in the comparisons; centerColor keeps all
     * four channels because its rgb is what gets written out. Example for the maxValue step:
     * center 0.7 with right 0.9 gives maxValue 0.9 and step(0.9, 0.7) = 0, so black; center 0.9
     * against neighbours of at most 0.9 gives step 1 and the color is kept. Output alpha is always
     * 1.0.
     */
    private static final String NMS_FRAGMENT_SHADER =
            "uniform sampler2D TEXTURE_SAMPLER_UNIFORM;\n" +
                    "            \n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "varying highp vec2 leftTextureCoordinate;\n" +
                    "varying highp vec2 rightTextureCoordinate;\n" +
                    "\n" +
                    "varying highp vec2 topTextureCoordinate;\n" +
                    "varying highp vec2 topLeftTextureCoordinate;\n" +
                    "varying highp vec2 topRightTextureCoordinate;\n" +
                    "\n" +
                    "varying highp vec2 bottomTextureCoordinate;\n" +
                    "varying highp vec2 bottomLeftTextureCoordinate;\n" +
                    "varying highp vec2 bottomRightTextureCoordinate;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    lowp float bottomColor = texture2D(TEXTURE_SAMPLER_UNIFORM, bottomTextureCoordinate).r;\n" +
                    "    lowp float bottomLeftColor = texture2D(TEXTURE_SAMPLER_UNIFORM, bottomLeftTextureCoordinate).r;\n" +
                    "    lowp float bottomRightColor = texture2D(TEXTURE_SAMPLER_UNIFORM, bottomRightTextureCoordinate).r;\n" +
                    "    lowp vec4 centerColor = texture2D(TEXTURE_SAMPLER_UNIFORM, vTextureCoord);\n" +
                    "    lowp float leftColor = texture2D(TEXTURE_SAMPLER_UNIFORM, leftTextureCoordinate).r;\n" +
                    "    lowp float rightColor = texture2D(TEXTURE_SAMPLER_UNIFORM, rightTextureCoordinate).r;\n" +
                    "    lowp float topColor = texture2D(TEXTURE_SAMPLER_UNIFORM, topTextureCoordinate).r;\n" +
                    "    lowp float topRightColor = texture2D(TEXTURE_SAMPLER_UNIFORM, topRightTextureCoordinate).r;\n" +
                    "    lowp float topLeftColor = texture2D(TEXTURE_SAMPLER_UNIFORM, topLeftTextureCoordinate).r;\n" +
                    "\n" +
                    "    // Use a tiebreaker for pixels to the left and immediately above this one\n" +
                    "    lowp float multiplier = 1.0 - step(centerColor.r, topColor);\n" +
                    "    multiplier = multiplier * 1.0 - step(centerColor.r, topLeftColor);\n" +
                    "    multiplier = multiplier * 1.0 - step(centerColor.r, leftColor);\n" +
                    "    multiplier = multiplier * 1.0 - step(centerColor.r, bottomLeftColor);\n" +
                    "\n" +
                    "    lowp float maxValue = max(centerColor.r, bottomColor);\n" +
                    "    maxValue = max(maxValue, bottomRightColor);\n" +
                    "    maxValue = max(maxValue, rightColor);\n" +
                    "    maxValue = max(maxValue, topRightColor);\n" +
                    "\n" +
                    "    gl_FragColor = vec4((centerColor.rgb * step(maxValue, centerColor.r) * multiplier), 1.0);\n" +
                    "}";

    /**
     * The shader needs no parameters, so every instance carries identical text.
     */
    public NonMaximumSuppressionFilter() {
        super(NMS_FRAGMENT_SHADER);
    }

    @Override
    public final String getFragmentShader() {
        return NMS_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "NonMaximumSuppressionFilter";
    }
}
