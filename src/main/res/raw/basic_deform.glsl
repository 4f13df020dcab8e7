precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Bends the picture with two crossed sine waves.
void main() {
    vec2 uv = texCoord;
    uv.x += 0.02 * sin(uv.y * 20.0);
    uv.y += 0.02 * sin(uv.x * 15.0);
    gl_FragColor = texture2D(iChannel0, clamp(uv, 0.0, 1.0));
}
