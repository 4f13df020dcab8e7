package app.camera2;

import com.ralmerel.camera.activities.CameraActivity;

/**
 * The screen flash of a Camera1 front camera: kind 0 lights the screen before the picture, kind 2
 * puts it back once the picture went to the background filter job.
 */
public final class FrontFlashTask implements Runnable {
    public final Camera1Controller controller;
    public final int kind;

    public FrontFlashTask(Camera1Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CameraActivity) controller.cameraCallbacks).setFullBrightness(kind == 0);
        if (kind != 0) controller.captureListener.onCaptureFinished(true);
    }
}
