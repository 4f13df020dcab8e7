precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float colorLevels;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = floor(color * colorLevels + vec4(0.5)) / colorLevels;
}
