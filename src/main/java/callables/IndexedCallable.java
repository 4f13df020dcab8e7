package callables;

import com.ralmerel.camera.Camera2;

import java.util.concurrent.Callable;

import app.camera2.SaveImageTask2;
import imagesaver.SaveResult;

/**
 * Background work chosen by index; 1 applies the capture's filter to a saved Camera2 picture.
 */
public final class IndexedCallable implements Callable<Object> {
    public final int index;
    public final Camera2 camera;
    public final SaveResult result;

    public IndexedCallable(int index, Camera2 camera, SaveResult result) {
        this.index = index;
        this.camera = camera;
        this.result = result;
    }

    /**
     * Runs a SaveImageTask2 for the held camera and save result inside call and returns its value.
     */
    @Override
    public Object call() throws Exception {
        return new SaveImageTask2(0, camera, result).call();
    }
}
