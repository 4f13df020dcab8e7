precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Flat colour bands with dark outlines where the brightness changes fast.
float luma(vec2 uv) {
    return dot(texture2D(iChannel0, uv).rgb, vec3(0.299, 0.587, 0.114));
}
void main() {
    vec2 px = 1.0 / iResolution.xy;
    float gx = luma(texCoord + vec2(px.x, 0.0)) - luma(texCoord - vec2(px.x, 0.0));
    float gy = luma(texCoord + vec2(0.0, px.y)) - luma(texCoord - vec2(0.0, px.y));
    float edge = step(0.12, length(vec2(gx, gy)));
    vec3 color = floor(texture2D(iChannel0, texCoord).rgb * 6.0 + 0.5) / 6.0;
    gl_FragColor = vec4(color * (1.0 - edge), 1.0);
}
