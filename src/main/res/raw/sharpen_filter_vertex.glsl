attribute vec4 position;
uniform mat4 uMatrix;
uniform mat4 uTextureMatrix;
uniform float imageWidthFactor;
uniform float imageHeightFactor;
uniform float sharpness;
varying vec2 textureCoordinate;
varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate;
varying vec2 topTextureCoordinate;
varying vec2 bottomTextureCoordinate;
varying float centerMultiplier;
varying float edgeMultiplier;
// The canvas feeds the unit quad; the texture coordinate comes from the texture matrix.
void main() {
    gl_Position = uMatrix * position;
    textureCoordinate = (uTextureMatrix * position).xy;
    vec2 widthStep = vec2(imageWidthFactor, 0.0);
    vec2 heightStep = vec2(0.0, imageHeightFactor);
    leftTextureCoordinate = textureCoordinate - widthStep;
    rightTextureCoordinate = textureCoordinate + widthStep;
    topTextureCoordinate = textureCoordinate + heightStep;
    bottomTextureCoordinate = textureCoordinate - heightStep;
    centerMultiplier = 1.0 + 4.0 * sharpness;
    edgeMultiplier = sharpness;
}
