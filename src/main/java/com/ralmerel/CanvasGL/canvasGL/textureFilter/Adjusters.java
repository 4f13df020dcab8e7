package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Maps slider progress (0..100, the slider's default maximum) onto a parameter's range.
 */
public interface Adjusters {

    /**
     * start at progress 0, end at progress 100, linear in between (start may be above end).
     */
    static float toRange(float start, float end, int progress) {
        // Example: toRange(0, 2, 50) = 0 + 2 * 50 / 100 = 1.0. Progress outside 0..100
        // extrapolates.
        return start + (end - start) * progress / 100f;
    }
}
