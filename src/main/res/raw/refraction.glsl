precision highp float;
uniform sampler2D iChannel0;
uniform sampler2D iChannel1;
uniform vec3 iResolution;
varying vec2 texCoord;

// Looks through bumpy glass: the second image's red and green bend the view.
void main() {
    vec2 bump = texture2D(iChannel1, fract(texCoord * iResolution.xy / 256.0)).rg - 0.5;
    gl_FragColor = texture2D(iChannel0, clamp(texCoord + bump * 0.05, 0.0, 1.0));
}
