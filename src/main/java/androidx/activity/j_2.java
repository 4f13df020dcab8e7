package androidx.activity;

import app.camera.callbacks.HideSecondaryViewListener;
import app.camera.ui.BaseCameraFragment;
import app.camera2.CameraViewModel;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;

/**
 * Runnables chosen by kind. Kind 17 fades out the camera screen's ad bubble; kind 19 reopens a
 * fragment's camera on the ultra-wide lens; kind 20 clears the focus ring of the preview overlay.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17: {
                CameraActivity activity = (CameraActivity) target;
                if (activity.bubbleAnimator != null) {
                    activity.bubbleAnimator.cancel();
                }
                activity.bubbleHolder.animate().alpha(0f).setDuration(300)
                        .setListener(new HideSecondaryViewListener(activity));
                return;
            }
            case 19: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                CameraViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.switchCamera(CameraConstants.CAMERA_TYPE.ULTRA_WIDE, viewModel.lensFacing,
                            viewModel.requestedMode);
                }
                return;
            }
            case 20: {
                PreviewInteractions interactions = (PreviewInteractions) target;
                interactions.clearScreen = true;
                interactions.focusAnimating = false;
                interactions.invalidate();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
