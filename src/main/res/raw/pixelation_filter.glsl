precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float imageWidthFactor;
uniform float imageHeightFactor;
uniform float pixel;
// Every block of pixel x pixel takes the colour of its first corner.
void main() {
    vec2 block = vec2(pixel * imageWidthFactor, pixel * imageHeightFactor);
    vec2 coord = block * floor(textureCoordinate / block);
    gl_FragColor = texture2D(inputImageTexture, coord);
}
