package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import com.ralmerel.camera.activities.CameraActivity;

/**
 * Hands the device's angle to the camera screen's view model, which turns it into the rotation of
 * the pictures taken.
 */
public final class OrientationListener extends OrientationEventListener {
    public final CameraActivity activity;

    public OrientationListener(Context context, CameraActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // viewModel may be null before the screen sets it up; angles arriving then are dropped.
        // ORIENTATION_UNKNOWN (-1) is passed on like any other angle.
        if (activity.viewModel != null) {
            activity.viewModel.onOrientationChanged(orientation);
        }
    }
}
