precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;
uniform vec2 center;
uniform float radius;
uniform float aspectRatio;
uniform float refractiveIndex;
// Inside the circle, the picture as seen through a glass ball; outside, black.
void main() {
    vec2 coord = vec2(textureCoordinate.x, (textureCoordinate.y - center.y) * aspectRatio + center.y);
    float dist = distance(center, coord);
    float inside = step(dist, radius);
    dist = dist / radius;
    float depth = sqrt(max(1.0 - dist * dist, 0.0));
    vec3 normal = normalize(vec3(coord - center, radius * depth));
    vec3 refracted = refract(vec3(0.0, 0.0, -1.0), normal, refractiveIndex);
    gl_FragColor = texture2D(inputImageTexture, (refracted.xy + 1.0) * 0.5) * inside;
}
