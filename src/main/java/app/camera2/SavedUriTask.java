/*
 * Main-thread task that passes a saved image's URI to captureListener.onImageSaved. Mode 0 and
 * every other mode do the same; CaptureSavedCallback posts 0 and ImageSavedCallback posts 1.
 */
package app.camera2;

import com.ralmerel.camera.Camera2;
import imagesaver.SaveResult;

public final class SavedUriTask implements Runnable {
    public final Camera2 camera;
    public final SaveResult result;
    public final int mode;

    public SavedUriTask(Camera2 camera, SaveResult result, int mode) {
        this.mode = mode;
        this.camera = camera;
        this.result = result;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> camera.captureListener.onImageSaved(result.uri);
            default -> camera.captureListener.onImageSaved(result.uri);
        }
    }
}
