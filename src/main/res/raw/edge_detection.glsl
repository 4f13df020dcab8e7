precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Sobel edges, coloured with the picture's own colours on black.
float luma(vec2 uv) {
    return dot(texture2D(iChannel0, uv).rgb, vec3(0.299, 0.587, 0.114));
}
void main() {
    vec2 px = 1.0 / iResolution.xy;
    float tl = luma(texCoord + vec2(-px.x, -px.y));
    float t = luma(texCoord + vec2(0.0, -px.y));
    float tr = luma(texCoord + vec2(px.x, -px.y));
    float l = luma(texCoord + vec2(-px.x, 0.0));
    float r = luma(texCoord + vec2(px.x, 0.0));
    float bl = luma(texCoord + vec2(-px.x, px.y));
    float b = luma(texCoord + vec2(0.0, px.y));
    float br = luma(texCoord + vec2(px.x, px.y));
    float gx = tr + 2.0 * r + br - tl - 2.0 * l - bl;
    float gy = bl + 2.0 * b + br - tl - 2.0 * t - tr;
    float edge = clamp(length(vec2(gx, gy)) * 2.0, 0.0, 1.0);
    gl_FragColor = vec4(texture2D(iChannel0, texCoord).rgb * edge, 1.0);
}
