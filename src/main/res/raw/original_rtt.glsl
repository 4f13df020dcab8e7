precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;

// Copies the picture unchanged into a texture target.
void main() {
    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
}
