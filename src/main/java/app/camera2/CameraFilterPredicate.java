/*
 * Raw Predicate whose test depends on kind. Each branch casts its argument to the type it checks,
 * so an argument of the wrong type throws ClassCastException.
 */
package app.camera2;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.RecordSize;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.function.Predicate;

public final class CameraFilterPredicate implements Predicate {
    public final int kind;

    public CameraFilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        return switch (kind) {
            case 0 -> {
                // Both bounds are exclusive: 0.5 passes, while 0 and 1 fail. A null Float throws
                // NullPointerException when it is unboxed.
                Float value = (Float) o;
                yield value > 0 && value < 1;
            }
            case 1 -> {
                RecordSize size = (RecordSize) o;
                // Only the "FHD" preset passes.
                yield size.getPresetName().equals("FHD");
            }
            case 2 -> {
                CameraInfo info = (CameraInfo) o;
                // Accepts back-facing cameras.
                yield info.lensFacing.equals(CameraConstants.LENS_FACING_BACK);
            }
            default -> {
                {
                    Path p = (Path) o;
                    // NOFOLLOW_LINKS checks the link itself, so a symbolic link whose target is
                    // gone still passes.
                    yield Files.exists(p, LinkOption.NOFOLLOW_LINKS);
                }
            }
        };
    }
}
