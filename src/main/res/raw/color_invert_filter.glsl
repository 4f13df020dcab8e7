precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;

void main() {
    vec4 color = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    gl_FragColor = vec4(1.0 - color.rgb, color.a);
}
