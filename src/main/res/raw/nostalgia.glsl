precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// An old print: faded sepia tones, darker corners and a little grain.
void main() {
    vec4 color = texture2D(iChannel0, texCoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec3 sepia = vec3(luma) * vec3(1.07, 0.74, 0.43);
    vec3 faded = mix(color.rgb, sepia, 0.75) * 0.9 + 0.08;
    float vignette = 1.0 - 0.6 * dot(texCoord - 0.5, texCoord - 0.5);
    float grain = (fract(sin(dot(texCoord * iResolution.xy, vec2(12.9898, 78.233))) * 43758.5453) - 0.5) * 0.06;
    gl_FragColor = vec4(clamp(faded * vignette + grain, 0.0, 1.0), color.a);
}
