/*
 * Delivers a finished save to a camera controller on whatever thread runs it. It holds the
 * controller, the save result and an action type. When run, it passes the result's URI to the
 * controller's capture listener through onImageSaved.
 */
package app.camera2;

import imagesaver.SaveResult;

public final class ImageSavedRunnable implements Runnable {
    public final int actionType;
    public final Camera1Controller target;
    public final SaveResult request;

    public ImageSavedRunnable(Camera1Controller controller, SaveResult result, int type) {
        this.actionType = type;
        this.target = controller;
        this.request = result;
    }

    @Override
    public final void run() {
        int type = this.actionType;
        SaveResult result = this.request;
        Camera1Controller controller = this.target;
        // Every action type ends the same way: the controller's capture listener receives the
        // saved image URI.
        switch (type) {
            case 0:
                controller.captureListener.onImageSaved(result.uri);
                return;

            default:
                controller.captureListener.onImageSaved(result.uri);
        }
    }
}
