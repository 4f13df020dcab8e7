/*
 * Runs a main-thread action picked by mode. Mode 0 reports Uri.EMPTY to captureListener, while
 * mode 1 and every other mode tell the CameraActivity behind cameraCallbacks that focus is off.
 * Those casts throw if cameraCallbacks holds another type.
 */
package app.camera2;

import android.net.Uri;

import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.activities.CameraActivity;

public final class CameraCloseTask implements Runnable {
    public final Camera2 camera;
    public final int mode;

    public CameraCloseTask(Camera2 camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> camera.captureListener.onImageSaved(Uri.EMPTY);
            case 1 -> ((CameraActivity) camera.cameraCallbacks).onFocusChanged(false);
            default -> ((CameraActivity) camera.cameraCallbacks).onFocusChanged(false);
        }
    }
}
