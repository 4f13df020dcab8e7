precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate;
varying vec2 topTextureCoordinate;
varying vec2 bottomTextureCoordinate;
varying float centerMultiplier;
varying float edgeMultiplier;
// The pixel, strengthened against its four neighbours.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 left = texture2D(inputImageTexture, leftTextureCoordinate).rgb;
    vec3 right = texture2D(inputImageTexture, rightTextureCoordinate).rgb;
    vec3 top = texture2D(inputImageTexture, topTextureCoordinate).rgb;
    vec3 bottom = texture2D(inputImageTexture, bottomTextureCoordinate).rgb;
    vec3 sharp = color.rgb * centerMultiplier - (left + right + top + bottom) * edgeMultiplier;
    gl_FragColor = vec4(clamp(sharp, 0.0, 1.0), color.a);
}
