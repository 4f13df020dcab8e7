precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform float UNIFORM_INTENSITY;
uniform vec3 UNIFORM_FILTER_COLOR;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

// Tints the grey picture with the filter colour (overlay blend), mixed in by intensity.
void main() {
    vec4 color = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    float luma = dot(color.rgb, W);
    vec3 desat = vec3(luma);
    vec3 low = 2.0 * desat * UNIFORM_FILTER_COLOR;
    vec3 high = 1.0 - 2.0 * (1.0 - desat) * (1.0 - UNIFORM_FILTER_COLOR);
    vec3 tinted = luma < 0.5 ? low : high;
    gl_FragColor = vec4(mix(color.rgb, tinted, UNIFORM_INTENSITY), color.a);
}
