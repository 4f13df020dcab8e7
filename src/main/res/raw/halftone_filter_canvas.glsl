precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform float UNIFORM_WIDTH_OF_PIXEL;
uniform float UNIFORM_ASPECT_RATIO;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

// Black dots on white, one per cell of the given width, larger where the picture is darker.
void main() {
    vec2 size = vec2(UNIFORM_WIDTH_OF_PIXEL, UNIFORM_WIDTH_OF_PIXEL / UNIFORM_ASPECT_RATIO);
    vec2 center = floor(VARYING_TEXTURE_COORD / size) * size + size * 0.5;
    vec2 offset = (VARYING_TEXTURE_COORD - center) / size;
    float luma = dot(texture2D(TEXTURE_SAMPLER_UNIFORM, center).rgb, W);
    float radius = 0.5 * sqrt(1.0 - luma) * 1.4;
    gl_FragColor = vec4(vec3(step(radius, length(offset))), 1.0);
}
