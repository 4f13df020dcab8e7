package app.camera2;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.RecordSize;
import com.ralmerel.ultrapixellite.application.UltraPixelLite;
import app.camera.ui.SelfieDuosFragment;
import app.camera3.MathUtils;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.function.Predicate;

/**
 * A single Predicate class whose test logic is chosen by kind. The argument must be of the type
 * each kind expects, or the cast throws.
 */
public final class CameraFilterPredicate implements Predicate {
    public final int kind;

    public CameraFilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        return switch (kind) {
            case 0 -> {
                Float value = (Float) o;
                // The bounds are open, so 0 and 1 themselves fail. Unboxing a null value throws
                // NullPointerException.
                yield value > 0 && value < 1;
            }
            case 1 -> {
                RecordSize size = (RecordSize) o;
                boolean sDuosActive = SelfieDuosFragment.sDuosActive;
                // Only the "FHD" preset passes. The sDuosActive flag is read but does not affect
                // the result.
                yield size.getPresetName().equals("FHD");
            }
            case 2 -> {
                CameraInfo info = (CameraInfo) o;
                CameraConstants.FLASH_TYPE flashType = MathUtils.CameraSupport.flashType;
                // Accepts back-facing cameras. The flash type is read but ignored.
                yield info.lensFacing.equals(CameraConstants.LENS_FACING_BACK);
            }
            default -> {
                {
                    Path p = (Path) o;
                    int INITIAL_STATE = UltraPixelLite.INITIAL_STATE;
                    // Checks the path itself without resolving symlinks, so a dangling link still
                    // counts as existing.
                    yield Files.exists(p, LinkOption.NOFOLLOW_LINKS);
                }
            }
        };
    }
}
