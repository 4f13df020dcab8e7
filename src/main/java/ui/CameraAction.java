/*
 * Runs a follow-up picked by its kind code once the camera it was registered on reports that it
 * has been released.
 */
package ui;

import app.camera.ui.BaseCameraFragment;
import app.camera2.CameraViewModel;

import com.ralmerel.camera.constants.CameraConstants;

import listeners.CaptureCallbacks;

/**
 * Follow-ups once a fragment's camera is closed, chosen by kind. Kind 1 reopens it on the regular
 * lens.
 */
public final class CameraAction implements CaptureCallbacks.ReleaseListener {
    public final BaseCameraFragment fragment;
    public final int kind;

    public CameraAction(BaseCameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReleased() {
        switch (kind) {
            case 1:
                // The switch runs later, on the fragment's main handler. It reads the view model's
                // lens facing and requested mode at that time, so only the camera type changes to
                // REGULAR.
                fragment.mainHandler.post(() -> {
                    CameraViewModel viewModel = fragment.viewModel;
                    viewModel.switchCamera(CameraConstants.CAMERA_TYPE.REGULAR, viewModel.lensFacing,
                            viewModel.requestedMode);
                });
                return;
            // Any kind other than 1 throws instead of being ignored.
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
