package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Sobel edges of the red channel: red holds the strength, green and blue the gradient direction.
 */
public class DirectionalSobelEdgeDetectionFilter extends TextureSampling3mul3Filter {
    private static final String DIRECTIONAL_SOBEL_FRAGMENT_SHADER = "precision mediump float;\n"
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
            + "    vec2 gradient;\n"
            + "    gradient.x = -bottomLeft - 2.0 * left - topLeft + bottomRight + 2.0 * right + topRight;\n"
            + "    gradient.y = -topLeft - 2.0 * top - topRight + bottomLeft + 2.0 * bottom + bottomRight;\n"
            + "    float strength = length(gradient);\n"
            + "    vec2 direction = strength > 0.0 ? normalize(gradient) : vec2(0.0);\n"
            + "    direction = (direction + 1.0) * 0.5;\n"
            + "    gl_FragColor = vec4(strength, direction.x, direction.y, 1.0);\n"
            + "}\n";

    public DirectionalSobelEdgeDetectionFilter() {
        super(DIRECTIONAL_SOBEL_FRAGMENT_SHADER);
    }
}
