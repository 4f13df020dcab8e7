precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture2;
// Each channel is looked up in its own row of a 256 x 1 table.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(texture2D(inputImageTexture2, vec2(color.r, 0.5)).r,
                        texture2D(inputImageTexture2, vec2(color.g, 0.5)).g,
                        texture2D(inputImageTexture2, vec2(color.b, 0.5)).b, color.a);
}
