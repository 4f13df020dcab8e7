precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float THRESHOLD;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

// Inverts the pixels brighter than the threshold.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float t = step(THRESHOLD, dot(color.rgb, W));
    gl_FragColor = vec4(abs(t - color.rgb), color.a);
}
