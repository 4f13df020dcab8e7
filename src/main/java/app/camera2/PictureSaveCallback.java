package app.camera2;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

/**
 * A Camera1 picture is saved: kind 0 hands it to the screen, kind 1 first applies the filter
 * (SaveImageTask, off the main thread).
 */
public final class PictureSaveCallback implements ImageSaver.ResultCallback {
    public final Camera1Controller controller;
    public final int kind;

    public PictureSaveCallback(Camera1Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onResult(SaveResult result) {
        // Kind 0 goes straight to the listener; any other kind runs SaveImageTask through
        // executeAsync, whose second argument is null.
        if (kind == 0) {
            controller.mainHandler.post(new ImageSavedRunnable(controller, result, 0));
        } else {
            controller.appConfig.executeAsync(new SaveImageTask(controller, result), null);
        }
    }
}
