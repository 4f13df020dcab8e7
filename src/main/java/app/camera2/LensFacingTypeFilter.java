/*
 * Stream predicate over CameraInfo objects that passes only those matching both the given lens
 * facing and the given camera type.
 */
package app.camera2;

import com.ralmerel.camera.constants.CameraConstants;

import java.util.function.Predicate;

/**
 * Keeps the cameras with this lens facing and type.
 */
public final class LensFacingTypeFilter implements Predicate {
    public final int lensFacing;
    public final CameraConstants.CAMERA_TYPE cameraType;

    public LensFacingTypeFilter(int lensFacing, CameraConstants.CAMERA_TYPE cameraType) {
        this.lensFacing = lensFacing;
        this.cameraType = cameraType;
    }

    @Override
    public boolean test(Object o) {
        CameraInfo camera = (CameraInfo) o;
        // The facing is unboxed, so a null facing throws; the enum type is compared by identity.
        return camera.lensFacing == lensFacing && camera.cameraType == cameraType;
    }
}
