package app.camera2;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

/**
 * A Camera1 picture is saved as it is to be kept: the screen gets it on the main thread.
 */
public final class PictureDoneCallback implements ImageSaver.ResultCallback {
    public final Camera1Controller controller;

    public PictureDoneCallback(Camera1Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(SaveResult result) {
        // Posted with type 1; the URI reaches the listener on controller.mainHandler's thread.
        controller.mainHandler.post(new ImageSavedRunnable(controller, result, 1));
    }
}
