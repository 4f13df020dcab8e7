precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform float UNIFORM_THRESHOLD;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

void main() {
    vec4 color = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    gl_FragColor = vec4(vec3(step(UNIFORM_THRESHOLD, dot(color.rgb, W))), color.a);
}
