precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;

// Reduces every pixel (sampled on a coarse grid) to the nearest of the CGA palette's colours.
void main() {
    vec2 coord = floor(textureCoordinate * 320.0) / 320.0;
    vec3 color = texture2D(inputImageTexture, coord).rgb;
    vec3 palette[5];
    palette[0] = vec3(0.0);
    palette[1] = vec3(0.333, 1.0, 1.0);
    palette[2] = vec3(1.0, 0.333, 1.0);
    palette[3] = vec3(1.0);
    palette[4] = vec3(0.333, 1.0, 0.333);
    vec3 best = palette[0];
    float bestDistance = 10.0;
    for (int i = 0; i < 5; i++) {
        float d = distance(color, palette[i]);
        if (d < bestDistance) {
            bestDistance = d;
            best = palette[i];
        }
    }
    gl_FragColor = vec4(best, 1.0);
}
