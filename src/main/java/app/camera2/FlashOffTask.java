package app.camera2;

import android.net.Uri;

import com.ralmerel.camera.activities.CameraActivity;

/**
 * A Camera1 picture failed: the screen flash goes off and the capture ends without a picture.
 */
public final class FlashOffTask implements Runnable {
    public final Camera1Controller controller;
    public final int kind;

    /**
     * kind is stored but run does not read it.
     */
    public FlashOffTask(Camera1Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CameraActivity) controller.cameraCallbacks).setFullBrightness(false);
        // Uri.EMPTY, not null, is what the listener receives when there is no picture.
        controller.captureListener.onImageSaved(Uri.EMPTY);
    }
}
