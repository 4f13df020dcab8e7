precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// The upper half is the picture; the lower half mirrors it with rippling water.
void main() {
    float waterLevel = 0.5;
    if (texCoord.y >= waterLevel) {
        gl_FragColor = texture2D(iChannel0, texCoord);
    } else {
        float ripple = sin(texCoord.y * iResolution.y * 0.2) * 0.005;
        vec4 color = texture2D(iChannel0, vec2(clamp(texCoord.x + ripple, 0.0, 1.0), 2.0 * waterLevel - texCoord.y));
        gl_FragColor = vec4(color.rgb * vec3(0.8, 0.9, 1.0), color.a);
    }
}
