package androidx.appcompat.app;

import android.view.View;
import android.widget.TextView;

import app.camera.ui.BaseCameraFragment;
import app.camera2.Camera1Controller;
import app.camera2.CameraViewModel;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;

import imagesaver.SaveResult;

/**
 * Runnables chosen by kind. Kind 10 hands a Camera1 save result to the controller's listener;
 * kind 11 ends the timer countdown and takes the picture; kind 15 reopens a fragment's camera in a
 * new capture mode.
 */
public final class v_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public v_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                Camera1Controller controller = (Camera1Controller) target;
                if (controller.previewListener != null) {
                    controller.previewListener.onImageSaved(((SaveResult) argument).uri);
                }
                return;
            }
            case 11: {
                CameraActivity activity = (CameraActivity) target;
                ((TextView) argument).setVisibility(View.GONE);
                try {
                    activity.onCaptureButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.restoreCaptureState(false);
                }
                return;
            }
            case 15: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                CameraViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.captureMode = (CameraConstants.CaptureMode) argument;
                    fragment.applyCameraSettings();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
