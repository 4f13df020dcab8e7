precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform mat4 colorMatrix;
uniform float intensity;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 output_ = color * colorMatrix;
    gl_FragColor = (intensity * output_) + ((1.0 - intensity) * color);
}
