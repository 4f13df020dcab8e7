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

// Non-maximum suppression: a pixel stays only where its red is a local maximum.
void main() {
    vec4 center = texture2D(inputImageTexture, textureCoordinate);
    float bottomLeft = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;
    float topRight = texture2D(inputImageTexture, topRightTextureCoordinate).r;
    float topLeft = texture2D(inputImageTexture, topLeftTextureCoordinate).r;
    float bottomRight = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;
    float left = texture2D(inputImageTexture, leftTextureCoordinate).r;
    float right = texture2D(inputImageTexture, rightTextureCoordinate).r;
    float bottom = texture2D(inputImageTexture, bottomTextureCoordinate).r;
    float top = texture2D(inputImageTexture, topTextureCoordinate).r;
    float m = max(max(max(bottomLeft, topRight), max(topLeft, bottomRight)), max(max(left, right), max(bottom, top)));
    gl_FragColor = vec4(center.rgb * step(m, center.r), 1.0);
}
