/*
 * Runnable for two preview tasks, chosen by index. Index 0 updates the on-screen overlay and
 * schedules a refocus. Any other index hides the zoom bar and, on a wide-angle camera, shows the
 * filter placeholder.
 */
package app.camera.callbacks;

import android.view.View;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.views.PreviewInteractions;

import app.camera3.MathUtils;

public final class PreviewToggleRunnable implements Runnable {
    public final int index;
    public final CameraActivity activity;

    public PreviewToggleRunnable(CameraActivity cameraActivity, int i) {
        this.index = i;
        this.activity = cameraActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        CameraActivity cameraActivity = this.activity;
        switch (i) {
            case 0:
                PreviewInteractions previewInteractions = cameraActivity.previewInteractions;
                // The overlay clears itself only when focus is not locked. With focus locked,
                // clearScreen becomes false.
                previewInteractions.clearScreen = !previewInteractions.focusLocked;
                // invalidate forces the overlay to redraw with the new flag.
                previewInteractions.invalidate();
                // Schedules a refocus five seconds later. It is on delayedTaskHandler, so clearing that
                // handler cancels it.
                cameraActivity.delayedTaskHandler.postDelayed(new ResumeCaptureRunnable(), 5000);
                return;
            default:
                // The placeholder shows only on a wide-angle camera while filter listeners are not
                // attached. The zoom bar is hidden in every case.
                if (MathUtils.CameraSupport.isWideAngle(cameraActivity.cameraId) && !cameraActivity.listenersAttached.get()) {
                    cameraActivity.filterPlaceholder.setVisibility(View.VISIBLE);
                }
                cameraActivity.zoomSeekBar.setVisibility(View.GONE);
                return;
        }
    }
}
