precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Rows of alternating triangles, each filled with the colour at its centre.
void main() {
    float size = 30.0;
    vec2 p = texCoord * iResolution.xy / size;
    float row = floor(p.y);
    float x = p.x + 0.5 * mod(row, 2.0);
    float column = floor(x);
    vec2 f = vec2(fract(x), fract(p.y));
    float up = step(abs(f.x - 0.5) * 2.0, f.y);
    vec2 center = vec2(column + 0.5 - 0.5 * mod(row, 2.0), row + mix(0.3, 0.7, up));
    gl_FragColor = texture2D(iChannel0, clamp(center * size / iResolution.xy, 0.0, 1.0));
}
