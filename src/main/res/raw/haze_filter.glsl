precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform float UNIFORM_DISTANCE;
uniform float UNIFORM_SLOPE;
// Adds or removes white haze, growing towards the top of the picture.
void main() {
    vec4 color = vec4(1.0);
    float d = VARYING_TEXTURE_COORD.y * UNIFORM_SLOPE + UNIFORM_DISTANCE;
    vec4 c = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD);
    c = (c - d * color) / (1.0 - d);
    gl_FragColor = c;
}
