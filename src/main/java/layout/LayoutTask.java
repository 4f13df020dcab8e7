package layout;

import android.os.Handler;

import app.camera.ui.PortraitFragment;
import app.camera.ui.ProcessingMode;

import com.ralmerel.camera.constants.CameraConstants;

/**
 * Runs once the portrait screen is laid out over the back camera's blurred snapshot: opens the
 * front camera for portrait on the given handler.
 */
public final class LayoutTask implements Runnable {
    public final PortraitFragment fragment;
    public final Handler handler;

    public LayoutTask(PortraitFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Posted rather than run inline, so the camera switch runs on handler's thread after this
        // task returns.
        handler.post(() -> fragment.viewModel.switchCamera(CameraConstants.CAMERA_TYPE.REGULAR,
                CameraConstants.LENS_FACING_FRONT, ProcessingMode.PORTRAIT));
    }
}
