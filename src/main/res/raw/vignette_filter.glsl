precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform vec2 vignetteCenter;
uniform vec3 vignetteColor;
uniform float vignetteStart;
uniform float vignetteEnd;
// Fades to the vignette colour from vignetteStart to vignetteEnd (distance from the centre).
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float d = distance(textureCoordinate, vignetteCenter);
    float percent = smoothstep(vignetteStart, vignetteEnd, d);
    gl_FragColor = vec4(mix(color.rgb, vignetteColor, percent), color.a);
}
