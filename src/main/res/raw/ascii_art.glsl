precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Each 8x8 pixel cell becomes a glyph whose ink grows with the cell's brightness.
float glyph(float level, vec2 p) {
    vec2 d = abs(p - 0.5);
    if (level < 1.0) return 0.0;
    if (level < 2.0) return step(max(d.x, d.y), 0.1);
    if (level < 3.0) return step(d.y, 0.08) * step(d.x, 0.35);
    if (level < 4.0) return max(step(d.y, 0.08), step(d.x, 0.08)) * step(max(d.x, d.y), 0.35);
    if (level < 5.0) return step(abs(d.x - d.y), 0.08) * step(max(d.x, d.y), 0.4);
    if (level < 6.0) return step(0.3, max(d.x, d.y)) * step(max(d.x, d.y), 0.42);
    return step(max(d.x, d.y), 0.42);
}
void main() {
    vec2 cells = iResolution.xy / 8.0;
    vec2 cell = floor(texCoord * cells);
    vec3 color = texture2D(iChannel0, (cell + 0.5) / cells).rgb;
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    float ink = glyph(floor(luma * 7.0), fract(texCoord * cells));
    gl_FragColor = vec4(color * ink, 1.0);
}
