package common;

import android.graphics.RectF;

import render.RenderState;

/**
 * Builds the texture matrix that maps the unit quad onto a region of a texture.
 */
public final class Preconditions {

    /**
     * Sets rect to the whole content of the texture, in pixels.
     */
    public static void applyRect(RectF rect, RenderState texture) {
        rect.set(0, 0, texture.getWidth(), texture.getHeight());
    }

    /**
     * Turns a rect in pixels into texture coordinates (0..1) of the texture, clipped to its content.
     */
    public static void applyTexture(RectF rect, RenderState texture) {
        float width = texture.getWidth();
        float height = texture.getHeight();
        // Only right and bottom are clamped to 1. With a width of 200, a right edge at 250 becomes
        // 1.0 and not 1.25.
        rect.set(rect.left / width, rect.top / height, Math.min(rect.right / width, 1f), Math.min(rect.bottom / height, 1f));
    }

    /**
     * Writes the scale and offset of rect into a 4x4 texture matrix.
     */
    public static void buildTextureMatrix(RectF rect, float[] matrix) {
        // Only the scale and offset entries are written, so the other entries must already hold
        // identity values.
        matrix[0] = rect.width();
        matrix[5] = rect.height();
        matrix[12] = rect.left;
        matrix[13] = rect.top;
    }
}
