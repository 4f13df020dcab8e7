package app.camera2;

import android.hardware.Camera;

/**
 * Continuous-focus moves of a Camera1 camera; the screen shows no focus ring for them.
 */
@SuppressWarnings("deprecation")
public final class FocusMoveCallback implements Camera.AutoFocusMoveCallback {
    public final int kind;

    public FocusMoveCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Moves are ignored whether they start or stop; kind is unused.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
    }
}
