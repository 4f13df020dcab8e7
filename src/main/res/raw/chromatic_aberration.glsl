precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Red and blue drift apart towards the edges, as through a cheap lens.
void main() {
    vec2 offset = (texCoord - 0.5) * 0.02;
    float r = texture2D(iChannel0, texCoord + offset).r;
    vec4 g = texture2D(iChannel0, texCoord);
    float b = texture2D(iChannel0, texCoord - offset).b;
    gl_FragColor = vec4(r, g.g, b, g.a);
}
