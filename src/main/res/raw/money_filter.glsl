precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Engraved like a banknote: wavy lines, thicker where the picture is darker, in green ink.
void main() {
    float luma = dot(texture2D(iChannel0, texCoord).rgb, vec3(0.299, 0.587, 0.114));
    vec2 pixel = texCoord * iResolution.xy;
    float wave = sin((pixel.y + 6.0 * sin(pixel.x * 0.05)) * 0.8);
    float ink = step(wave, 1.0 - 2.0 * luma);
    vec3 paper = vec3(0.85, 0.9, 0.8);
    vec3 inkColor = vec3(0.1, 0.3, 0.15);
    gl_FragColor = vec4(mix(paper, inkColor, ink), 1.0);
}
