/*
 * Runnable that reports a finished save by passing the saved result's uri to the camera's capture
 * listener, on whatever thread runs it.
 */
package app.camera2;

import com.ralmerel.camera.Camera2;

import imagesaver.SaveResult;

public final class SavedUriRunnable implements Runnable {
    public final Camera2 camera;
    public final SaveResult result;
    public final int kind;

    public SavedUriRunnable(Camera2 camera, SaveResult result, int kind){
        this.kind = kind;
        this.camera = camera;
        this.result = result;
    }

    @Override
    public final void run(){
        // Both kinds make the same call, so kind does not change the outcome.
        switch(kind){
            case 0:
                camera.captureListener.onImageSaved(result.uri);
                return;
            default:
                camera.captureListener.onImageSaved(result.uri);
                return;
        }
    }
}
