/*
 * Handles two completions in the capture pipeline: a saved image's result from ImageSaver, and a
 * filtered bitmap from OffscreenFilterRenderer, which it hands back to the saver. mode selects the
 * onResult branch: mode 0 only forwards to the main thread, and any other mode either reports the
 * failure marker or starts filtering.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ralmerel.camera.Camera2;
import filterrender.OffscreenFilterRenderer;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;

public final class BitmapCallback implements ImageSaver.ResultCallback, OffscreenFilterRenderer.Callback {
    public final Camera2 camera;
    public final int mode;

    public BitmapCallback(Camera2 camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void onResult(SaveResult result) {
        switch (mode) {
            case 0 -> {
                Camera2.mainHandler.post(new SavedUriRunnable(camera, result, 1));
            }
            default -> {
                // Uri.EMPTY is the failure marker that SaveImageTask2 returns, so the listener is
                // told on the main thread and the filter task is skipped.
                if (result.uri.equals(Uri.EMPTY)) {
                    Camera2.mainHandler.post(new CameraActionTask(camera, 3));
                } else {
                    // The task runs on taskExecutor because SaveImageTask2 kind 0 can block while
                    // it loads the saved file back into a bitmap.
                    SaveImageTask2 task = new SaveImageTask2(0, camera, result);
                    camera.taskExecutor.submit(task, null);
                }
            }
        }
    }

    @Override
    public void onRendered(Bitmap bitmap) {
        // The rendered bitmap is saved as a new image, and CaptureSavedCallback mode 4 then passes
        // its URI straight to captureListener.
        camera.imageSaver.saveBitmapAsync(bitmap, new CaptureSavedCallback(camera, 4));
    }
}
