precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform float UNIFORM_SHADOWS;
uniform float UNIFORM_HIGHLIGHTS;
const vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);
// Lifts the shadows (0..1) and pulls down the highlights (1 keeps them, 0 darkens them most).
void main() {
    vec4 source = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    float luminance = dot(source.rgb, luminanceWeighting);
    float shadow = clamp((pow(luminance, 1.0 / (UNIFORM_SHADOWS + 1.0)) + (-0.76) * pow(luminance, 2.0 / (UNIFORM_SHADOWS + 1.0))) - luminance, 0.0, 1.0);
    float highlight = clamp((1.0 - (pow(1.0 - luminance, 1.0 / (2.0 - UNIFORM_HIGHLIGHTS)) + (-0.8) * pow(1.0 - luminance, 2.0 / (2.0 - UNIFORM_HIGHLIGHTS)))) - luminance, -1.0, 0.0);
    vec3 result = vec3(0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0)) / (luminance - 0.0 + 0.0001));
    gl_FragColor = vec4(result, source.a);
}
