precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform vec2 blurCenter;
uniform float blurSize;
// Averages samples along the line to the blur centre, as if zooming during the exposure.
void main() {
    vec2 step = (blurCenter - textureCoordinate) * 0.01 * blurSize;
    vec4 sum = vec4(0.0);
    float weight = 0.0;
    for (int i = -4; i <= 4; i++) {
        float w = 0.2 - 0.04 * abs(float(i));
        sum += texture2D(inputImageTexture, textureCoordinate + step * float(i)) * w;
        weight += w;
    }
    gl_FragColor = sum / weight;
}
