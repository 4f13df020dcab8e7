precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Comic print: few flat colours, halftone dots in the midtones and black outlines.
float luma(vec2 uv) {
    return dot(texture2D(iChannel0, uv).rgb, vec3(0.299, 0.587, 0.114));
}
void main() {
    vec2 px = 1.0 / iResolution.xy;
    vec3 color = floor(texture2D(iChannel0, texCoord).rgb * 3.0 + 0.5) / 3.0;
    float l = luma(texCoord);
    vec2 dotCell = fract(texCoord * iResolution.xy / 6.0) - 0.5;
    float dotInk = step(length(dotCell), 0.5 * (1.0 - l));
    float edge = step(0.1, abs(luma(texCoord + px) - luma(texCoord - px)));
    vec3 printed = mix(color, color * 0.6, dotInk * step(0.3, l) * step(l, 0.8));
    gl_FragColor = vec4(printed * (1.0 - edge), 1.0);
}
