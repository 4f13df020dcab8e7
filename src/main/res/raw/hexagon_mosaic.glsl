precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Fills each hexagon of a honeycomb with the colour at its centre.
void main() {
    float size = 0.03;
    vec2 ratio = vec2(1.0, iResolution.y / iResolution.x);
    vec2 p = texCoord * ratio / size;
    vec2 grid = vec2(1.0, 1.7320508);
    vec2 a = mod(p, grid) - grid * 0.5;
    vec2 b = mod(p - grid * 0.5, grid) - grid * 0.5;
    vec2 local = dot(a, a) < dot(b, b) ? a : b;
    vec2 center = (p - local) * size / ratio;
    gl_FragColor = texture2D(iChannel0, clamp(center, 0.0, 1.0));
}
