/*
 * Hands each bitmap the offscreen renderer finishes to the image saver, together with the
 * watermark flag, the service handler and the start id given at construction.
 */
package portraitresult;

import android.graphics.Bitmap;

import app.camera.TaskCallback;
import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import filterrender.OffscreenFilterRenderer;
import imagesaver.ImageSaver;

/**
 * Saves the portrait service's rendered picture to the gallery; the save ends the job
 * (TaskCallback 6) with the picture's Uri.
 */
public final class PortraitResultCallback implements OffscreenFilterRenderer.Callback {
    public final boolean watermark;
    public final PortraitApplyBackgroundService.ServiceHandler handler;
    public final ImageSaver imageSaver;
    public final int[] startId;

    public PortraitResultCallback(boolean watermark, PortraitApplyBackgroundService.ServiceHandler handler, ImageSaver imageSaver, int[] startId) {
        this.watermark = watermark;
        this.handler = handler;
        this.imageSaver = imageSaver;
        this.startId = startId;
    }

    @Override
    public void onRendered(Bitmap bitmap) {
        // A new TaskCallback of kind 6 is built for each rendered bitmap, and it gets the same
        // startId array reference that this callback holds.
        imageSaver.saveBitmap(bitmap, watermark, new TaskCallback(6, handler, startId));
    }
}
