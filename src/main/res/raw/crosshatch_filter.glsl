precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float crossHatchSpacing;
uniform float lineWidth;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);

// Up to four sets of hatching lines, more of them where the picture is darker.
void main() {
    float luminance = dot(texture2D(inputImageTexture, textureCoordinate).rgb, W);
    float ink = 0.0;
    if (luminance < 1.00 && mod(textureCoordinate.x + textureCoordinate.y, crossHatchSpacing) <= lineWidth) ink = 1.0;
    if (luminance < 0.75 && mod(textureCoordinate.x - textureCoordinate.y, crossHatchSpacing) <= lineWidth) ink = 1.0;
    if (luminance < 0.50 && mod(textureCoordinate.x + textureCoordinate.y - crossHatchSpacing / 2.0, crossHatchSpacing) <= lineWidth) ink = 1.0;
    if (luminance < 0.30 && mod(textureCoordinate.x - textureCoordinate.y - crossHatchSpacing / 2.0, crossHatchSpacing) <= lineWidth) ink = 1.0;
    gl_FragColor = vec4(vec3(1.0 - ink), 1.0);
}
