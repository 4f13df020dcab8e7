precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform float UNIFORM_EXPOSURE;
// Scales the colour by 2 to the power of the exposure (in stops).
void main() {
    vec4 color = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    gl_FragColor = vec4(color.rgb * pow(2.0, UNIFORM_EXPOSURE), color.a);
}
