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

// The 3x3 Laplacian of each channel: bright where the picture curves.
void main() {
    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;
    vec3 sum = 4.0 * c - texture2D(inputImageTexture, leftTextureCoordinate).rgb
        - texture2D(inputImageTexture, rightTextureCoordinate).rgb
        - texture2D(inputImageTexture, topTextureCoordinate).rgb
        - texture2D(inputImageTexture, bottomTextureCoordinate).rgb;
    gl_FragColor = vec4(clamp(sum, 0.0, 1.0), 1.0);
}
