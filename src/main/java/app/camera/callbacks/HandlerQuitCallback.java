/*
 * Release listener that posts CameraStateRunnable index 1 to the main handler. That shuts down the
 * background thread but, unlike index 0, does not set isStopped.
 */
package app.camera.callbacks;

import com.ralmerel.camera.activities.CameraActivity;

import listeners.CaptureCallbacks;

public final class HandlerQuitCallback implements CaptureCallbacks.ReleaseListener {
    public final CameraActivity activity;

    public HandlerQuitCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onReleased() {
        CameraActivity cameraActivity = this.activity;
        cameraActivity.mainHandler.post(new CameraStateRunnable(cameraActivity, 1));
    }
}
