/*
 * Runs one Camera1 step on a handler, picked by kind; each branch reaches the screen by casting
 * the controller's callbacks to CameraActivity.
 */
package app.camera2;

import android.widget.Toast;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;

import app.camera.callbacks.CameraStateRunnable;

/**
 * Camera1 steps run on a handler, chosen by kind: 0 focus lost, 1 preview again after a picture,
 * 2 the delayed picture of the front flash, 3 no picture size to capture with.
 */
public final class PreviewTask implements Runnable {
    public final Camera1Controller controller;
    public final int kind;

    public PreviewTask(Camera1Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> ((CameraActivity) controller.cameraCallbacks).onFocusChanged(false);
            case 1 -> {
                // Camera1 stops the preview once a picture is taken, so it is restarted here
                // before the next capture.
                controller.camera.startPreview();
                if (controller.flashMode.equals(CameraConstants.FLASH.FRONT_ON)) {
                    ((CameraActivity) controller.cameraCallbacks).setFullBrightness(false);
                }
            }
            case 2 -> {
                CameraActivity activity = (CameraActivity) controller.cameraCallbacks;
                activity.mainHandler.post(new CameraStateRunnable(activity, 2));
                // The controller receives the JPEG as its picture callback; no shutter or raw
                // callback is set.
                controller.camera.takePicture(null, null, controller);
            }
            // Every kind above 2 lands here, not only 3: a toast, then the screen closes.
            default -> {
                Toast.makeText(controller.context, StringIds.capture_failed_camera1, Toast.LENGTH_SHORT).show();
                ((CameraActivity) controller.cameraCallbacks).finish();
            }
        }
    }
}
