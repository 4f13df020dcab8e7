/*
 * Release listener that, once the camera is released, posts CameraStateRunnable index 0 to the
 * main handler. That shuts down the background thread and marks the activity as stopped.
 */
package app.camera.callbacks;

import com.ralmerel.camera.activities.CameraActivity;

import listeners.CaptureCallbacks;

public final class CameraStopCallback implements CaptureCallbacks.ReleaseListener, com.ralmerel.camera.activities.BaseCameraActivity.CameraCallbacks {
    public final CameraActivity activity;

    public CameraStopCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onReleased() {
        CameraActivity cameraActivity = this.activity;
        // The teardown is posted to mainHandler, so it runs on that handler's thread rather than
        // on the thread that reports the release.
        cameraActivity.mainHandler.post(new CameraStateRunnable(cameraActivity, 0));
    }
}
