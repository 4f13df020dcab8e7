precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform vec3 shadowsShift;
uniform vec3 midtonesShift;
uniform vec3 highlightsShift;
uniform int preserveLuminosity;
// Adds each shift where its tonal range has weight; luminosity is restored when asked.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float shadows = clamp(1.0 - luma * 3.0, 0.0, 1.0);
    float highlights = clamp(luma * 3.0 - 2.0, 0.0, 1.0);
    float midtones = 1.0 - shadows - highlights;
    vec3 result = clamp(color.rgb + shadowsShift * shadows + midtonesShift * midtones + highlightsShift * highlights, 0.0, 1.0);
    if (preserveLuminosity == 1) {
        result += luma - dot(result, vec3(0.299, 0.587, 0.114));
    }
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), color.a);
}
