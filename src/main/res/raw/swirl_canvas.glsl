precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform vec2 center;
uniform float radius;
uniform float angle;
// Turns the pixels inside the radius around the centre, more the closer they are.
void main() {
    vec2 coord = textureCoordinate - center;
    float dist = length(coord);
    if (dist < radius) {
        float percent = (radius - dist) / radius;
        float theta = percent * percent * angle * 8.0;
        float s = sin(theta);
        float c = cos(theta);
        coord = vec2(dot(coord, vec2(c, -s)), dot(coord, vec2(s, c)));
    }
    gl_FragColor = texture2D(inputImageTexture, coord + center);
}
