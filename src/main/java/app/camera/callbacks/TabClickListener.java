/*
 * Tab click handler that shows the tab's label in upper case in the activity's resolution text. It
 * then asks the current camera fragment to release itself, passing a notifier built from that
 * fragment and this tab's index.
 */
package app.camera.callbacks;

import android.view.View;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;

import app.camera2.CameraViewModel;
import app.camera.ui.BaseCameraFragment;
import app.camera.ui.ReadyNotifier;

public final class TabClickListener implements View.OnClickListener {
    public final BaseCameraActivity activity;
    public final String label;
    public final int index;

    public TabClickListener(final CameraActivity activity,
                            final String label,
                            final int index) {
        this.activity = activity;
        this.label = label;
        this.index = index;
    }

    @Override
    public final void onClick(final View v) {
        activity.recordResolutionText.setText(label.toUpperCase());
        // The static current camera must already be set when a tab is clicked, or the release call
        // throws a null pointer exception.
        BaseCameraFragment fragment = CameraViewModel.currentCamera;
        fragment.release(new ReadyNotifier(fragment, index));
    }
}
