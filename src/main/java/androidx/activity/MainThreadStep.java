/*
 * Runs one of several unrelated steps on target, and the kind decides both the step and the type
 * target must have. The steps are a failure toast for the video recorder, an empty result plus job
 * end for the portrait HDR service, hiding the camera screen's bubble, switching to the ultra-wide
 * camera, and clearing the preview's focus drawing. Each case casts target itself, so a kind
 * paired with the wrong object fails with a ClassCastException.
 */
package androidx.activity;

import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.ultrapixellite.R;

import hdr.HdrService;

import listeners.ImageResultCallback;
import app.camera.callbacks.HideSecondaryViewListener;
import app.camera.ui.BaseCameraFragment;
import app.camera2.CameraViewModel;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;

/**
 * The app's merged lambda placed in this package: kind picks what run() does with target.
 */
public final class MainThreadStep implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadStep(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // The recorder could not finish the video (target is the camera view model).
                Toast.makeText(((AndroidViewModel) target).getApplication(), R.string.error_occured,
                               Toast.LENGTH_SHORT).show();
                break;
            // The portrait HDR picture shows no person: the listener gets Uri.EMPTY and the job ends.
            case 18: {
                HdrService service = ((HdrService.WorkHandler) target).service;
                ImageResultCallback listener = service.notifier;
                // The listener may be unset; the job still ends either way, so the notification
                // and worker thread are released even with nobody to tell.
                if (listener != null) {
                    listener.onImageSaved(Uri.EMPTY);
                }
                // The start id is read from the service's one-element array when this step runs,
                // not when it was created.
                BackgroundNotifications.endJob(service, service.currentStartId[0], service.workerThread);
                break;
            }
            case 17: {
                CameraActivity activity = (CameraActivity) target;
                // A running bubble animation is cancelled first so it does not compete with the
                // 300 ms fade-out started next.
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
                // A fragment without a view model skips the switch; otherwise the current lens
                // facing and requested mode are kept and only the camera type changes.
                if (viewModel != null) {
                    viewModel.switchCamera(CameraConstants.CAMERA_TYPE.ULTRA_WIDE, viewModel.lensFacing,
                            viewModel.requestedMode);
                }
                return;
            }
            case 20: {
                PreviewInteractions interactions = (PreviewInteractions) target;
                // Both flags are set before invalidate() so the next draw pass already sees the
                // cleared screen and the ended focus animation.
                interactions.clearScreen = true;
                interactions.focusAnimating = false;
                interactions.invalidate();
                return;
            }
            // Unlike the sibling step classes, an unknown kind is ignored here instead of
            // throwing.
            default:
                break;
        }
    }
}
