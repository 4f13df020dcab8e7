/*
 * Runnable, scheduled after a delay, that pauses and then resumes focus on the active camera's
 * controller. It stops quietly if there is no current camera, view model or controller.
 */
package app.camera.callbacks;

import app.camera2.CameraController;
import app.camera2.CameraViewModel;
import app.camera.ui.BaseCameraFragment;

public final class ResumeCaptureRunnable implements Runnable {
    @Override
    public final void run() {
        BaseCameraFragment camera = CameraViewModel.currentCamera;
        if (camera != null) {
            CameraViewModel viewModel = camera.viewModel;
            if (viewModel != null) {
                CameraController controller = viewModel.cameraController;
                // A capture in progress is left alone. Otherwise onPause runs before resumeFocus.
                if (controller != null && !controller.isCapturing()) {
                    viewModel.cameraController.onPause();
                    viewModel.cameraController.resumeFocus();
                }
            }
        }
    }
}
