precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// A bronze casting: the picture's relief lit from the top left, in metal tones.
float luma(vec2 uv) {
    return dot(texture2D(iChannel0, uv).rgb, vec3(0.299, 0.587, 0.114));
}
void main() {
    vec2 px = 2.0 / iResolution.xy;
    float relief = luma(texCoord - px) - luma(texCoord + px);
    float shade = clamp(0.55 + 2.0 * relief + 0.3 * luma(texCoord), 0.0, 1.0);
    gl_FragColor = vec4(vec3(0.8, 0.55, 0.3) * shade + vec3(0.15 * shade * shade), 1.0);
}
