package saving;

import app.camera2.Camera1Controller;
import app.camera2.ImageSavedRunnable;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;

/**
 * A Camera1 picture is in the gallery: the screen gets it on the main thread.
 */
public final class SaveDoneCallback implements ImageSaver.ResultCallback {
    public final Camera1Controller controller;
    public final int kind;

    public SaveDoneCallback(Camera1Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onResult(SaveResult result) {
        // The screen is touched only on the main thread, whatever thread the saver reports on.
        controller.mainHandler.post(new ImageSavedRunnable(controller, result, kind));
    }
}
