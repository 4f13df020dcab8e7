/*
 * Stream predicate over CameraInfo objects that passes those whose lens facing equals the given
 * value.
 */
package app.camera2;

import java.util.function.Predicate;

/**
 * Keeps the cameras with this lens facing.
 */
public final class LensFacingFilter implements Predicate {
    public final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public boolean test(Object o) {
        // The Integer facing is unboxed here, so a null facing throws.
        return ((CameraInfo) o).lensFacing == lensFacing;
    }
}
