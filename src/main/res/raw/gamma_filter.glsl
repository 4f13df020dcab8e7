precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float gamma;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(pow(color.rgb, vec3(gamma)), color.a);
}
