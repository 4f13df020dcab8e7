precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Low-poly look: each square cell is split into two triangles, each filled with one colour.
void main() {
    float cells = 40.0;
    vec2 ratio = vec2(1.0, iResolution.y / iResolution.x);
    vec2 p = texCoord * cells / ratio;
    vec2 cell = floor(p);
    vec2 f = fract(p);
    vec2 center = f.x > f.y ? vec2(0.667, 0.333) : vec2(0.333, 0.667);
    gl_FragColor = texture2D(iChannel0, clamp((cell + center) * ratio / cells, 0.0, 1.0));
}
