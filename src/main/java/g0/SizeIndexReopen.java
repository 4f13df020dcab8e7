/*
 * Runs a deferred camera reopen for a fragment, chosen by the kind given at construction; for kind
 * 3, target must be a BaseCameraFragment. Any other kind throws when run.
 */
package g0;

import app.camera.ui.BaseCameraFragment;
import app.camera2.CameraViewModel;

/**
 * Runnables chosen by kind. Kind 3 reopens a fragment's camera with the video size at index.
 */
public final class SizeIndexReopen implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public SizeIndexReopen(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                CameraViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // A new controller for the current lens and camera type replaces the old one,
                    // then the size index is stored, and only then is openCamera called, so it
                    // sees both. A fragment without a view model is left unchanged.
                    viewModel.cameraController = viewModel.cameraFactory.createController(viewModel.lensFacing,
                            viewModel.cameraFactory.cameraType);
                    viewModel.selectedSizeIndex = index;
                    viewModel.openCamera();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
