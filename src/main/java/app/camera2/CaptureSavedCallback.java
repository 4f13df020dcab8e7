/*
 * ImageSaver result handler in which mode picks where the saved URI goes. Modes 0, 2 and 3 post a
 * main-thread task carrying the whole result. Mode 1 collects portrait HDR bracket frames. Mode 4
 * or any other mode calls captureListener directly, on the thread that delivers the result.
 */
package app.camera2;

import android.net.Uri;

import com.ralmerel.camera.Camera2;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;
import tasks.IndexedRunnable;

import java.util.ArrayList;

public final class CaptureSavedCallback implements ImageSaver.ResultCallback {
    public final Camera2 camera;
    public final int mode;

    public CaptureSavedCallback(Camera2 camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void onResult(SaveResult result) {
        Uri uri = result.uri;
        switch (mode) {
            case 0 -> {
                Camera2.mainHandler.post(new IndexedRunnable(13, camera, result));
            }
            case 1 -> {
                ArrayList<Uri> imageUris = camera.bracketImageUris;
                imageUris.add(uri);
                // Exactly the fourth URI posts CameraFinishTask mode 2, which empties the list.
                // There is no Uri.EMPTY check here, so a failed save is still added and counted.
                if (imageUris.size() == 4) {
                    Camera2.mainHandler.post(new CameraFinishTask(camera, 2));
                }
            }
            case 2 -> {
                Camera2.mainHandler.post(new SavedUriTask(camera, result, 0));
            }
            case 3 -> {
                Camera2.mainHandler.post(new SavedUriRunnable(camera, result, 0));
            }
            default -> camera.captureListener.onImageSaved(uri);
        }
    }
}
