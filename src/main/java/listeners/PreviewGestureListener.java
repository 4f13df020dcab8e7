package listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralmerel.camera.activities.CameraActivity;

/**
 * Gestures on the preview: a horizontal fling moves the mode picker to the neighbouring mode; taps
 * are left to the preview's tap-to-focus.
 */
public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CameraActivity activity;

    public PreviewGestureListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // Ignored while the picker is missing or disabled, or when the fling is less than twice as
        // horizontal as vertical. For example, vx 900 with vy 500 is ignored.
        if (activity.modesRecycler == null || !activity.modesRecycler.isEnabled()
                || Math.abs(velocityX) < 2 * Math.abs(velocityY)) {
            return false;
        }
        // A leftward fling (negative velocityX) goes to the next mode, a rightward one to the
        // previous.
        int target = activity.modePosition + (velocityX < 0 ? 1 : -1);
        // No wrap-around at either end of the mode list.
        if (target < 0 || target >= activity.modesAdapter.getItemCount()) {
            return false;
        }
        activity.modesRecycler.smoothScrollToPosition(target);
        return true;
    }
}
