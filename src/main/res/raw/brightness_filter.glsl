precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float brightness;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(color.rgb + vec3(brightness), color.a);
}
