precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Pushes every pixel along a smooth noise field.
float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
}
float noise(vec2 p) {
    vec2 i = floor(p);
    vec2 f = fract(p);
    f = f * f * (3.0 - 2.0 * f);
    return mix(mix(hash(i), hash(i + vec2(1.0, 0.0)), f.x),
               mix(hash(i + vec2(0.0, 1.0)), hash(i + vec2(1.0, 1.0)), f.x), f.y);
}
void main() {
    vec2 p = texCoord * iResolution.xy / 80.0;
    vec2 offset = vec2(noise(p), noise(p + 17.0)) - 0.5;
    gl_FragColor = texture2D(iChannel0, clamp(texCoord + offset * 0.04, 0.0, 1.0));
}
