package tasks;

import com.ralmerel.camera.Camera2;

import imagesaver.SaveResult;

/**
 * Main-thread delivery chosen by index; 13 hands a saved Camera2 picture to its listener.
 */
public final class IndexedRunnable implements Runnable {
    /**
     * Stays fixed after construction; run() never reads it.
     */
    public final int index;
    public final Camera2 camera;
    public final SaveResult result;

    public IndexedRunnable(int index, Camera2 camera, SaveResult result) {
        this.index = index;
        this.camera = camera;
        this.result = result;
    }

    @Override
    public void run() {
        // Hands over only the saved uri. The listener runs on whichever thread runs this.
        camera.captureListener.onImageSaved(result.uri);
    }
}
