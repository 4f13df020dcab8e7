package tasks;

import com.ralmerel.camera.activities.CameraActivity;

import app.camera2.Camera1Controller;

/**
 * Hands a Camera1 focus result to the camera screen on the main thread.
 */
public final class FocusCallbackTask implements Runnable {
    public final int kind;
    public final Camera1Controller controller;
    public final boolean success;

    public FocusCallbackTask(int kind, Camera1Controller controller, boolean success) {
        this.kind = kind;
        this.controller = controller;
        this.success = success;
    }

    /**
     * cameraCallbacks must be a CameraActivity; the cast throws otherwise.
     */
    @Override
    public void run() {
        ((CameraActivity) controller.cameraCallbacks).onFocusChanged(success);
    }
}
