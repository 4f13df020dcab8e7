/*
 * Delayed focus task that focusAt posts. It keeps the tap point and view size, and when run it
 * resets focus, turns on auto focus and focuses at that point. The controller is read at run time,
 * so nothing happens if none is open by then.
 */
package app.camera.ui;

import com.ralmerel.common.ImageSize;

import app.camera2.CameraController;

public final class PreviewSizeUpdater implements Runnable {

    public final BaseCameraFragment fragment;
    public final int width;
    public final int height;
    public final float focusX;
    public final float focusY;

    public PreviewSizeUpdater(BaseCameraFragment f, int w,
                              int h, float x, float y) {
        this.fragment = f;
        this.width = w;
        this.height = h;
        this.focusX = x;
        this.focusY = y;
    }

    @Override
    public final void run() {
        final CameraController controller = fragment.viewModel.cameraController;
        if (controller != null) {
            controller.resetFocus();
            controller.setAutoFocus();
            controller.focusAt(new ImageSize(width, height), focusX, focusY);
        }
    }

}
