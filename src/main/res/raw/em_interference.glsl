precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// A badly tuned screen: rows jump sideways, the channels split and scanlines darken.
float noise(float y) {
    return fract(sin(y * 91.3458) * 47453.5453);
}
void main() {
    float row = floor(texCoord.y * iResolution.y / 4.0);
    float jump = step(0.9, noise(row)) * (noise(row + 7.0) - 0.5) * 0.08;
    vec2 uv = vec2(fract(texCoord.x + jump), texCoord.y);
    float r = texture2D(iChannel0, uv + vec2(0.006, 0.0)).r;
    float g = texture2D(iChannel0, uv).g;
    float b = texture2D(iChannel0, uv - vec2(0.006, 0.0)).b;
    float scanline = 0.85 + 0.15 * sin(texCoord.y * iResolution.y * 3.14159);
    gl_FragColor = vec4(vec3(r, g, b) * scanline, 1.0);
}
