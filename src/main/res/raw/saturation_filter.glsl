precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float saturation;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(mix(vec3(dot(color.rgb, W)), color.rgb, saturation), color.a);
}
