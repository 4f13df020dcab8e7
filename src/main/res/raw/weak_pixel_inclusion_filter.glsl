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

// Keeps an edge pixel only when its 3x3 neighbourhood holds enough edge strength.
void main() {
    float center = texture2D(inputImageTexture, textureCoordinate).r;
    float bottomLeft = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;
    float topRight = texture2D(inputImageTexture, topRightTextureCoordinate).r;
    float topLeft = texture2D(inputImageTexture, topLeftTextureCoordinate).r;
    float bottomRight = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;
    float left = texture2D(inputImageTexture, leftTextureCoordinate).r;
    float right = texture2D(inputImageTexture, rightTextureCoordinate).r;
    float bottom = texture2D(inputImageTexture, bottomTextureCoordinate).r;
    float top = texture2D(inputImageTexture, topTextureCoordinate).r;
    float sum = bottomLeft + topRight + topLeft + bottomRight + left + right + bottom + top + center;
    gl_FragColor = vec4(vec3(step(1.5, sum) * step(0.01, center)), 1.0);
}
