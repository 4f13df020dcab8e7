/*
 * Gives TextureSampling3mul3Filter a shader that subtracts the four edge neighbours from four
 * times the centre, per colour channel, so flat areas come out black.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Second-derivative edges: the 3x3 Laplacian of each colour channel.
 */
public class LaplacianFilter extends TextureSampling3mul3Filter {
    /**
     * Negative sums clamp to 0 and alpha is forced to 1; a centre of 1 with neighbours of 0.5
     * gives 4 - 2 = 2, clamped to 1.
     */
    private static final String LAPLACIAN_FRAGMENT_SHADER = "precision highp float;\n"
            + NEIGHBOUR_DECLARATIONS
            + "void main() {\n"
            + "    vec3 sum = 4.0 * texture2D(uTextureSampler, vTextureCoord).rgb\n"
            + "        - texture2D(uTextureSampler, leftTextureCoordinate).rgb\n"
            + "        - texture2D(uTextureSampler, rightTextureCoordinate).rgb\n"
            + "        - texture2D(uTextureSampler, topTextureCoordinate).rgb\n"
            + "        - texture2D(uTextureSampler, bottomTextureCoordinate).rgb;\n"
            + "    gl_FragColor = vec4(clamp(sum, 0.0, 1.0), 1.0);\n"
            + "}\n";

    public LaplacianFilter() {
        super(LAPLACIAN_FRAGMENT_SHADER);
    }
}
