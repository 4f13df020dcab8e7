precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float red;
uniform float green;
uniform float blue;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(color.r * red, color.g * green, color.b * blue, color.a);
}
