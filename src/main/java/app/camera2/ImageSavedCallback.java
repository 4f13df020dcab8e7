/*
 * ImageSaver result handler in which mode picks the route. Mode 0 collects HDR bracket frames,
 * mode 1 posts the URI to the listener, and other modes send a successful save on to background
 * work.
 */
package app.camera2;

import android.net.Uri;

import com.ralmerel.camera.Camera2;
import callables.IndexedCallable;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import java.util.ArrayList;

public final class ImageSavedCallback implements ImageSaver.ResultCallback {
    public final Camera2 camera;
    public final int mode;

    public ImageSavedCallback(Camera2 camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void onResult(SaveResult result) {
        Uri uri = result.uri;
        switch (mode) {
            case 0 -> {
                ArrayList<Uri> imageUris = camera.bracketImageUris;
                imageUris.add(uri);
                // The fourth URI posts CameraActionTask mode 4, which passes the paths to HDR
                // processing and then clears the list. A Uri.EMPTY from a failed save is counted
                // like any other URI.
                if (imageUris.size() == 4) {
                    Camera2.mainHandler.post(new CameraActionTask(camera, 4));
                }
            }
            case 1 -> {
                Camera2.mainHandler.post(new SavedUriTask(camera, result, 1));
            }
            default -> {
                // A failed save skips the background work and reports Uri.EMPTY through
                // CameraFinishTask mode 1.
                if (uri.equals(Uri.EMPTY)) {
                    Camera2.mainHandler.post(new CameraFinishTask(camera, 1));
                } else {
                    IndexedCallable task = new IndexedCallable(1, camera, result);
                    camera.taskExecutor.submit(task, null);
                }
            }
        }
    }
}
