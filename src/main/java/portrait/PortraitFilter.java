/*
 * Pairs a pass-through vertex shader with a fragment shader that blends a blurred copy of the
 * picture with the picture itself. The weight comes from the mask, which the constructor binds as
 * the second texture.
 */
package portrait;

import android.graphics.Bitmap;

import app.filter.BaseFilter;

/**
 * Portrait blur of a still picture: where the mask (the subject white, the background black,
 * feathered) is dark the picture is blurred, where it is white it stays sharp.
 */
public class PortraitFilter extends BaseFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    /**
     * Averages 7×7 samples at offsets of -3 to 3 times STEP in texture coordinates, reaching 0.018
     * each way, so the blur widens with the picture. mix reads only the mask's red channel: a red
     * value of 0.25 gives 75 % blur and 25 % sharp. Alpha always comes from the sharp pixel.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "const float STEP = 0.006;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 sum = vec4(0.0);\n"
            + "    for (int x = -3; x <= 3; x++) {\n"
            + "        for (int y = -3; y <= 3; y++) {\n"
            + "            sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * STEP);\n"
            + "        }\n"
            + "    }\n"
            + "    vec4 sharp = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float subject = texture2D(inputImageTexture2, textureCoordinate).r;\n"
            + "    gl_FragColor = vec4(mix(sum.rgb / 49.0, sharp.rgb, subject), sharp.a);\n"
            + "}";

    public PortraitFilter(Bitmap mask) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        setSecondTexture(mask);
    }
}
