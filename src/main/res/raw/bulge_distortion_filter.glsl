precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform float aspectRatio;
uniform vec2 center;
uniform float radius;
uniform float scale;
void main() {
    vec2 coord = vec2(textureCoordinate.x, (textureCoordinate.y - center.y) * aspectRatio + center.y);
    float dist = distance(center, coord);
    vec2 uv = textureCoordinate;
    if (dist < radius) {
        uv -= center;
        float percent = 1.0 - ((radius - dist) / radius) * scale;
        uv = uv * percent * percent + center;
    }
    gl_FragColor = texture2D(inputImageTexture, uv);
}
