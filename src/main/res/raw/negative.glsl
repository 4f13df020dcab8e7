precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Inverts every channel, as on a film negative.
void main() {
    vec4 color = texture2D(iChannel0, texCoord);
    gl_FragColor = vec4(1.0 - color.rgb, color.a);
}
