precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Maps brightness from deep blue through grey to orange.
void main() {
    vec4 color = texture2D(iChannel0, texCoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec3 blue = vec3(0.05, 0.2, 0.55);
    vec3 orange = vec3(1.0, 0.6, 0.15);
    vec3 toned = luma < 0.5 ? mix(blue, vec3(0.5), luma * 2.0) : mix(vec3(0.5), orange, luma * 2.0 - 1.0);
    gl_FragColor = vec4(mix(color.rgb, toned, 0.8), color.a);
}
