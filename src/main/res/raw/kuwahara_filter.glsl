precision highp float;
uniform sampler2D TEXTURE_SAMPLER_UNIFORM;
varying vec2 VARYING_TEXTURE_COORD;
uniform int UNIFORM_RADIUS;
const vec2 texel = vec2(1.0 / 720.0, 1.0 / 1280.0);
// Kuwahara painting: of the four quadrants around the pixel, the one with the least variance
// gives its mean colour.
void main() {
    vec3 mean[4];
    vec3 square[4];
    for (int k = 0; k < 4; k++) {
        mean[k] = vec3(0.0);
        square[k] = vec3(0.0);
    }
    float n = 0.0;
    for (int j = 0; j <= 10; j++) {
        if (j > UNIFORM_RADIUS) break;
        for (int i = 0; i <= 10; i++) {
            if (i > UNIFORM_RADIUS) break;
            vec2 d = vec2(float(i), float(j)) * texel;
            vec3 c0 = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD + vec2(-d.x, -d.y)).rgb;
            vec3 c1 = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD + vec2(d.x, -d.y)).rgb;
            vec3 c2 = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD + vec2(d.x, d.y)).rgb;
            vec3 c3 = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD + vec2(-d.x, d.y)).rgb;
            mean[0] += c0; square[0] += c0 * c0;
            mean[1] += c1; square[1] += c1 * c1;
            mean[2] += c2; square[2] += c2 * c2;
            mean[3] += c3; square[3] += c3 * c3;
            n += 1.0;
        }
    }
    float best = 1e2;
    vec3 result = texture2D(TEXTURE_SAMPLER_UNIFORM, VARYING_TEXTURE_COORD).rgb;
    for (int k = 0; k < 4; k++) {
        vec3 m = mean[k] / n;
        vec3 v = abs(square[k] / n - m * m);
        float sigma = v.r + v.g + v.b;
        if (sigma < best) {
            best = sigma;
            result = m;
        }
    }
    gl_FragColor = vec4(result, 1.0);
}
