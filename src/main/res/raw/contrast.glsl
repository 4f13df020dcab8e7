precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;

// A fixed 1.5x contrast around mid grey.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(clamp((color.rgb - 0.5) * 1.5 + 0.5, 0.0, 1.0), color.a);
}
