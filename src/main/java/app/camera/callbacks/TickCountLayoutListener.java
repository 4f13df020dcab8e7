/*
 * Global-layout callback that sets the activity's zoom seek bar tick count from the current
 * camera's maximum zoom, running once.
 */
package app.camera.callbacks;

import android.view.ViewTreeObserver;

import com.ralmerel.camera.activities.CameraActivity;

import app.camera2.CameraViewModel;

/**
 * Sets the zoom seek bar's tick count from the current camera after layout, then stops listening.
 */
public final class TickCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CameraActivity activity;

    public TickCountLayoutListener(final CameraActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        final float e = CameraViewModel.currentCamera.getMaxZoom();

        if (e == 0) {
            this.activity.zoomSeekBar.setTickCount(1);
        }

        // The cast applies to e alone. For max zoom 10, 10 / max(1, 2) = 5 ticks; for max zoom 3,
        // 3 / max(1, 0) = 3; the result is bounded by 50.
        this.activity.zoomSeekBar.setTickCount(Math.min(50,
                (int) e / Math.max(1, (int) e / 5)));

        this.activity.zoomSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
