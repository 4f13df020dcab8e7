package modes;

import app.camera3.MathUtils;

/**
 * The camera screen's filter-strip question about a camera: whether its lens needs the strip's
 * placeholder (the wide-angle lenses do).
 */
public final class CameraModes {
    public static boolean hasFilterPlaceholder(int lensFacing) {
        // Decided by the lens value alone; no camera state is read.
        return MathUtils.CameraSupport.isWideAngle(lensFacing);
    }
}
