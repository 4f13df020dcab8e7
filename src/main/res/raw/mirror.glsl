precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Both halves show the left half of the picture, mirrored about the centre.
void main() {
    vec2 flipCoord = vec2(1.0 - texCoord.x, texCoord.y);
    if (flipCoord.x >= 0.5) {
        gl_FragColor = texture2D(iChannel0, vec2(flipCoord.x - 0.5, flipCoord.y));
    } else {
        gl_FragColor = texture2D(iChannel0, vec2(0.5 - flipCoord.x, flipCoord.y));
    }
}
