/*
 * Finishes a captured picture on a worker thread, chosen by the controller's save mode. In regular
 * mode the saved uri is handed to the background job launcher and a FrontFlashTask is posted to
 * the main handler. In any other mode the picture is decoded, filtered offscreen and saved
 * asynchronously.
 */
package app.camera2;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.ralmerel.camera.constants.CameraConstants;

import gl.GLFilter;
import filterrender.OffscreenFilterRenderer;
import imagesaver.SaveResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class SaveImageTask implements Callable<Object> {
    public final Camera1Controller host;
    public final SaveResult savedImage;

    public SaveImageTask(Camera1Controller controller, SaveResult result) {
        this.host = controller;
        this.savedImage = result;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        if (host.saveMode.equals(CameraConstants.SaveMode.REGULAR)) {
            host.backgroundJobLauncher.applyFilterToImage(host.context, savedImage.uri, host.previewSize, host.textureFilter);
            host.mainHandler.post(new FrontFlashTask(host, 2));
        } else {
            // Decode the saved picture and render the selected filter onto it
            Bitmap srcBitmap = Glide.with(host.context).asBitmap().load(savedImage.uri).submit().get();
            GLFilter filter = FilterFactory.createFilter(host.context, host.previewSize, host.textureFilter);
            OffscreenFilterRenderer.render(srcBitmap, filter, bitmap -> host.imageSaver.saveBitmapAsync(bitmap, new PictureDoneCallback(host)));
        }
        // The result is always null; callers use this task only for its effects.
        return null;
    }
}
