package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Keeps a weak edge pixel (0.5 < value < 1) only when a strong neighbour touches it.
 */
public class WeakPixelInclusionFilter extends TextureSampling3mul3Filter {
    private static final String WEAK_PIXEL_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec2 leftTextureCoordinate;\n"
            + "varying vec2 rightTextureCoordinate;\n"
            + "varying vec2 topTextureCoordinate;\n"
            + "varying vec2 topLeftTextureCoordinate;\n"
            + "varying vec2 topRightTextureCoordinate;\n"
            + "varying vec2 bottomTextureCoordinate;\n"
            + "varying vec2 bottomLeftTextureCoordinate;\n"
            + "varying vec2 bottomRightTextureCoordinate;\n"
            + "uniform sampler2D uTextureSampler;\n"
            + "void main() {\n"
            + "    float bottomLeft = texture2D(uTextureSampler, bottomLeftTextureCoordinate).r;\n"
            + "    float topRight = texture2D(uTextureSampler, topRightTextureCoordinate).r;\n"
            + "    float topLeft = texture2D(uTextureSampler, topLeftTextureCoordinate).r;\n"
            + "    float bottomRight = texture2D(uTextureSampler, bottomRightTextureCoordinate).r;\n"
            + "    float left = texture2D(uTextureSampler, leftTextureCoordinate).r;\n"
            + "    float right = texture2D(uTextureSampler, rightTextureCoordinate).r;\n"
            + "    float bottom = texture2D(uTextureSampler, bottomTextureCoordinate).r;\n"
            + "    float top = texture2D(uTextureSampler, topTextureCoordinate).r;\n"
            + "    float center = texture2D(uTextureSampler, vTextureCoord).r;\n"
            + "    float sum = bottomLeft + topRight + topLeft + bottomRight + left + right + bottom + top + center;\n"
            + "    float result = step(1.5, sum) * center;\n"
            + "    gl_FragColor = vec4(vec3(result), 1.0);\n"
            + "}\n";

    public WeakPixelInclusionFilter() {
        super(WEAK_PIXEL_FRAGMENT_SHADER);
    }
}
