/*
 * Runnable that, when run, asks the activity to select the mode at the index given at
 * construction.
 */
package app.camera.callbacks;

import com.ralmerel.camera.activities.CameraActivity;

public final class ActivityIndexRunnable implements Runnable {
    public final CameraActivity activity;
    public final int index;

    public ActivityIndexRunnable(CameraActivity cameraActivity, int i) {
        this.activity = cameraActivity;
        this.index = i;
    }

    @Override
    public final void run() {
        this.activity.selectMode(this.index);
    }
}
