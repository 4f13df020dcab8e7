/*
 * Matches a CameraInfo, cast from the raw object, whose lensFacing equals
 * CameraConstants.LENS_FACING_FRONT.
 */
package app.camera3;

import com.ralmerel.camera.constants.CameraConstants;

import java.util.function.Predicate;

import app.camera2.CameraInfo;

public final class FrontLensPredicate implements Predicate {
    @Override
    public final boolean test(Object object) {
        return ((CameraInfo) object).lensFacing.equals(CameraConstants.LENS_FACING_FRONT);
    }
}
