precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Grey relief: the difference of two diagonal neighbours, lifted to mid grey.
void main() {
    vec2 px = 1.0 / iResolution.xy;
    vec3 a = texture2D(iChannel0, texCoord - px).rgb;
    vec3 b = texture2D(iChannel0, texCoord + px).rgb;
    float relief = dot(a - b, vec3(0.299, 0.587, 0.114)) * 2.0 + 0.5;
    gl_FragColor = vec4(vec3(clamp(relief, 0.0, 1.0)), 1.0);
}
