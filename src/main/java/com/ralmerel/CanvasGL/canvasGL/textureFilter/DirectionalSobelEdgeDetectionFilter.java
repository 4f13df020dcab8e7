/*
 * Builds its fragment shader in code and hands it to TextureSampling3mul3Filter, which supplies
 * the neighbour sampling. The shader forms x and y Sobel sums from the eight neighbours. It writes
 * their length to red and the unit direction, shifted from -1..1 to 0..1, to green and blue.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Sobel edges of the red channel: red holds the strength, green and blue the gradient direction.
 */
public class DirectionalSobelEdgeDetectionFilter extends TextureSampling3mul3Filter {
    /**
     * A zero gradient skips normalize and gives direction (0, 0), stored as (0.5, 0.5); gradient
     * (0.6, 0.8) gives strength 1 and green, blue 0.8, 0.9.
     */
    private static final String DIRECTIONAL_SOBEL_FRAGMENT_SHADER = "precision mediump float;\n"
            + NEIGHBOUR_DECLARATIONS
            + "void main() {\n"
            + RED_NEIGHBOURS
            + "    vec2 gradient;\n"
            + "    gradient.x = -bottomLeft - 2.0 * left - topLeft + bottomRight + 2.0 * right + topRight;\n"
            + "    gradient.y = -topLeft - 2.0 * top - topRight + bottomLeft + 2.0 * bottom + bottomRight;\n"
            + "    float strength = length(gradient);\n"
            + "    vec2 direction = strength > 0.0 ? normalize(gradient) : vec2(0.0);\n"
            + "    direction = (direction + 1.0) * 0.5;\n"
            + "    gl_FragColor = vec4(strength, direction.x, direction.y, 1.0);\n"
            + "}\n";

    public DirectionalSobelEdgeDetectionFilter() {
        super(DIRECTIONAL_SOBEL_FRAGMENT_SHADER);
    }
}
