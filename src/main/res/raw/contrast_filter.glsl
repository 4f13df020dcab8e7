precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float contrast;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);
}
