package androidx.appcompat.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;

import app.camera.callbacks.RemoveViewAnimationListener;
import app.camera.ui.BaseCameraFragment;
import app.camera2.CameraViewModel;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;

/**
 * Runnables chosen by kind. Kind 22 fades out and removes the blurred snapshot that covered the
 * preview while the camera reopened; kind 25 reopens a fragment's camera on the other side.
 */
public final class y0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                CameraActivity activity = (CameraActivity) target;
                Integer overlayId = (Integer) activity.coordinatorLayout.getTag();
                View overlay = overlayId == null ? null : activity.coordinatorLayout.findViewById(overlayId);
                if (overlay != null) {
                    AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                    fade.setDuration(300);
                    fade.setFillAfter(true);
                    fade.setAnimationListener(new RemoveViewAnimationListener(overlay, activity.coordinatorLayout));
                    overlay.startAnimation(fade);
                }
                return;
            }
            case 25: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                CameraViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.lensFacing = viewModel.lensFacing == CameraConstants.LENS_FACING_FRONT
                            ? CameraConstants.LENS_FACING_BACK : CameraConstants.LENS_FACING_FRONT;
                    fragment.applyCameraSettings();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
