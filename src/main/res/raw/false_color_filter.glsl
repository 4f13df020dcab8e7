precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform vec3 UNIFORM_FIRST_COLOR;
uniform vec3 UNIFORM_SECOND_COLOR;
uniform float UNIFORM_INTENSITY;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

// Maps brightness onto the gradient from the first to the second colour, mixed in by intensity.
void main() {
    vec4 color = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    vec3 mapped = mix(UNIFORM_FIRST_COLOR, UNIFORM_SECOND_COLOR, dot(color.rgb, W));
    gl_FragColor = vec4(mix(color.rgb, mapped, UNIFORM_INTENSITY), color.a);
}
