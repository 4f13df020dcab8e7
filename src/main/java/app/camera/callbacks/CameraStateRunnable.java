/*
 * Runnable for camera lifecycle and capture feedback, chosen by index. Indexes 0 and 1 shut down
 * the activity's background thread and handler, and index 0 also marks the activity as stopped.
 * Any other index flashes the capture indicator.
 */
package app.camera.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ralmerel.camera.activities.CameraActivity;

public final class CameraStateRunnable implements Runnable {
    public final int index;
    public final CameraActivity activity;

    public CameraStateRunnable(CameraActivity cameraActivity, int i) {
        this.index = i;
        this.activity = cameraActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        CameraActivity cameraActivity = this.activity;
        switch (i) {
            case 0:
                // The null check lets teardown run more than once; after the first run both fields
                // are null and nothing happens.
                Handler handler = cameraActivity.backgroundHandler;
                if (handler != null) {
                    // Pending work is removed before quitSafely, so queued tasks do not run on a
                    // looper that is ending.
                    handler.removeCallbacksAndMessages(null);
                    cameraActivity.backgroundThread.quitSafely();
                    cameraActivity.backgroundThread = null;
                    cameraActivity.backgroundHandler = null;
                }
                // isStopped is set even when no background thread existed.
                cameraActivity.isStopped = true;
                return;
            case 1:
                Handler handler2 = cameraActivity.backgroundHandler;
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                    cameraActivity.backgroundThread.quitSafely();
                    cameraActivity.backgroundThread = null;
                    cameraActivity.backgroundHandler = null;
                    return;
                }
                return;
            default:
                // The indicator is made visible before the fade starts;
                // HideOverlayAnimatorListener sets it back to GONE at the end.
                cameraActivity.captureIndicator.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                // The indicator fades in for 150 ms and then out for 150 ms, 300 ms in all.
                animatorSet.playSequentially(ObjectAnimator.ofFloat(cameraActivity.captureIndicator, View.ALPHA, 0.0f, 1.0f).setDuration(150L),
                        ObjectAnimator.ofFloat(cameraActivity.captureIndicator, View.ALPHA, 1.0f, 0.0f).setDuration(150L));
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.addListener(new HideOverlayAnimatorListener(cameraActivity));
                animatorSet.start();
                return;
        }
    }
}
