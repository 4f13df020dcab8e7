precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture2;
// Maps brightness through the gradient of the second image (its middle row).
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(texture2D(inputImageTexture2, vec2(luma, 0.5)).rgb, color.a);
}
