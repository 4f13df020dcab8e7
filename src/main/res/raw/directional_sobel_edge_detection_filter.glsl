precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate;
varying vec2 topTextureCoordinate;
varying vec2 topLeftTextureCoordinate;
varying vec2 topRightTextureCoordinate;
varying vec2 bottomTextureCoordinate;
varying vec2 bottomLeftTextureCoordinate;
varying vec2 bottomRightTextureCoordinate;

// Red holds the Sobel strength, green and blue the gradient direction (0..1).
void main() {
    float bottomLeft = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;
    float topRight = texture2D(inputImageTexture, topRightTextureCoordinate).r;
    float topLeft = texture2D(inputImageTexture, topLeftTextureCoordinate).r;
    float bottomRight = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;
    float left = texture2D(inputImageTexture, leftTextureCoordinate).r;
    float right = texture2D(inputImageTexture, rightTextureCoordinate).r;
    float bottom = texture2D(inputImageTexture, bottomTextureCoordinate).r;
    float top = texture2D(inputImageTexture, topTextureCoordinate).r;
    vec2 gradient = vec2(-bottomLeft - 2.0 * left - topLeft + bottomRight + 2.0 * right + topRight,
                         -topLeft - 2.0 * top - topRight + bottomLeft + 2.0 * bottom + bottomRight);
    float strength = length(gradient);
    vec2 direction = strength > 0.0 ? (normalize(gradient) + 1.0) * 0.5 : vec2(0.5);
    gl_FragColor = vec4(strength, direction, 1.0);
}
