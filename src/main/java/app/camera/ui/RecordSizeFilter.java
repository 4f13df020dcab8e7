/*
 * Predicate whose test depends on kind: 0 accepts a RecordSize whose preset name is "HD", 1
 * accepts a CameraInfo facing back, and any other value accepts a CameraInfo facing front.
 */
package app.camera.ui;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.RecordSize;

import java.util.function.Predicate;

import app.camera2.CameraInfo;

public final class RecordSizeFilter implements Predicate {

    public final int kind;

    public RecordSizeFilter(int kind) { this.kind = kind; }

    @Override
    public boolean test(Object boxedValue) {
        // The argument is cast by kind, so passing the other type throws ClassCastException.
        switch (kind) {
            case 0:
                return ((RecordSize)boxedValue).getPresetName()
                        .equals("HD");

            case 1:
                return ((CameraInfo)boxedValue).lensFacing
                        .equals(CameraConstants.LENS_FACING_BACK);

            default:
                return ((CameraInfo)boxedValue).lensFacing
                        .equals(CameraConstants.LENS_FACING_FRONT);
        }
    }
}
