precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Square tiles of one colour each, separated by light grout.
void main() {
    float tile = 24.0;
    vec2 pixel = texCoord * iResolution.xy;
    vec2 cell = floor(pixel / tile);
    vec3 color = texture2D(iChannel0, (cell + 0.5) * tile / iResolution.xy).rgb;
    vec2 local = fract(pixel / tile);
    float grout = step(local.x, 0.08) + step(local.y, 0.08);
    gl_FragColor = vec4(mix(color, vec3(0.85), clamp(grout, 0.0, 1.0)), 1.0);
}
