precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture2;
uniform float intensity;
// Looks each colour up in a 512x512 table of 8x8 tiles (blue picks the tile), mixed in by intensity.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float blue = color.b * 63.0;
    vec2 quad1 = vec2(floor(floor(blue) - floor(floor(blue) / 8.0) * 8.0), floor(floor(blue) / 8.0));
    vec2 quad2 = vec2(floor(ceil(blue) - floor(ceil(blue) / 8.0) * 8.0), floor(ceil(blue) / 8.0));
    vec2 inner = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;
    vec4 first = texture2D(inputImageTexture2, quad1 * 0.125 + inner);
    vec4 second = texture2D(inputImageTexture2, quad2 * 0.125 + inner);
    vec4 looked = mix(first, second, fract(blue));
    gl_FragColor = mix(color, vec4(looked.rgb, color.a), intensity);
}
