precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform vec3 iResolution;
// Blocks of 10 x 10 pixels.
void main() {
    vec2 block = 10.0 / iResolution.xy;
    gl_FragColor = texture2D(inputImageTexture, block * (floor(textureCoordinate / block) + 0.5));
}
