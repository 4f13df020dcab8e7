/*
 * Dispatches a few main-thread steps by kind, and argument carries a payload whose type depends on
 * the kind: a start id array, a save result or a capture mode. The steps end the selfie duos job,
 * pass a saved picture's Uri to a camera controller's listener, hand over to a TaskRunner step,
 * and apply a new capture mode. An unknown kind throws.
 */
package androidx.appcompat.app;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;
import app.camera.ui.BaseCameraFragment;
import app.camera2.Camera1Controller;
import app.camera2.CameraViewModel;
import com.ralmerel.camera.constants.CameraConstants;
import imagesaver.SaveResult;
import tasks.TaskRunner;

/**
 * Main-thread steps, chosen by kind.
 */
public final class MainThreadAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MainThreadAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            // The selfie duos service got no intent: it ends the job (argument holds the start id).
            case 14: {
                SelfieDuosApplyBackgroundService service = ((SelfieDuosApplyBackgroundService.ServiceHandler) target).service;
                BackgroundNotifications.endJob(service, ((int[]) argument)[0], service.workerThread);
                return;
            }
            case 10: {
                Camera1Controller controller = (Camera1Controller) target;
                if (controller.captureListener != null) {
                    // Only the Uri of the save result is passed on; with no listener set, the
                    // result is dropped.
                    controller.captureListener.onImageSaved(((SaveResult) argument).uri);
                }
                return;
            }
            // Delegates with the same target and argument, so both timer endings share a single
            // code path.
            case 11:
                // The three-second timer's end: the same step as the ten-second timer's.
                new TaskRunner(14, target, argument).run();
                return;
            case 15: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                CameraViewModel viewModel = fragment.viewModel;
                // Without a view model the mode is neither stored nor applied; otherwise the mode
                // is stored first so that applyCameraSettings reads the new value.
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
