/*
 * Thresholds a 3x3 neighbourhood: the shader keeps the centre value only when it and the eight
 * surrounding values sum to at least 1.5, and writes it as grey.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Keeps a weak edge pixel (0.5 < value < 1) only when a strong neighbour touches it.
 */
public class WeakPixelInclusionFilter extends TextureSampling3mul3Filter {
    /**
     * step(1.5, sum) is 1 for sum >= 1.5. A 0.5 centre with one 1.0 neighbour sums to 1.5 and is
     * kept. A lone 0.5 centre becomes 0, and so does a lone 1.0 centre.
     */
    private static final String WEAK_PIXEL_FRAGMENT_SHADER = "precision mediump float;\n"
            + NEIGHBOUR_DECLARATIONS
            + "void main() {\n"
            + RED_NEIGHBOURS
            + "    float center = texture2D(uTextureSampler, vTextureCoord).r;\n"
            + "    float sum = bottomLeft + topRight + topLeft + bottomRight + left + right + bottom + top + center;\n"
            + "    float result = step(1.5, sum) * center;\n"
            + "    gl_FragColor = vec4(vec3(result), 1.0);\n"
            + "}\n";

    public WeakPixelInclusionFilter() {
        super(WEAK_PIXEL_FRAGMENT_SHADER);
    }
}
