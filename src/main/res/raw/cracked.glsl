precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Shatters the picture along the borders of random cells, each shard slightly shifted.
vec2 hash2(vec2 p) {
    return fract(sin(vec2(dot(p, vec2(127.1, 311.7)), dot(p, vec2(269.5, 183.3)))) * 43758.5453);
}
void main() {
    vec2 uv = texCoord * iResolution.xy / iResolution.y * 6.0;
    vec2 cell = floor(uv);
    float first = 8.0;
    float second = 8.0;
    vec2 nearest = vec2(0.0);
    for (int j = -1; j <= 1; j++) {
        for (int i = -1; i <= 1; i++) {
            vec2 c = cell + vec2(float(i), float(j));
            float d = length(c + hash2(c) - uv);
            if (d < first) {
                second = first;
                first = d;
                nearest = c;
            } else if (d < second) {
                second = d;
            }
        }
    }
    vec2 shift = (hash2(nearest) - 0.5) * 0.01;
    vec3 color = texture2D(iChannel0, clamp(texCoord + shift, 0.0, 1.0)).rgb;
    float crack = smoothstep(0.0, 0.06, second - first);
    gl_FragColor = vec4(color * crack, 1.0);
}
