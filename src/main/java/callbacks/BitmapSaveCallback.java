package callbacks;

import android.graphics.Bitmap;

import androidx.work.Data;

import filterrender.OffscreenFilterRenderer;
import imagesaver.ImageSaver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Saves a worker's rendered picture to the gallery (watermarked when asked); the save then ends
 * the worker's wait with the picture's Uri as its output. kind names the job and changes nothing.
 */
public class BitmapSaveCallback implements OffscreenFilterRenderer.Callback {
    public final ImageSaver imageSaver;
    public final boolean watermark;
    public final AtomicReference<Data> result;
    public final CountDownLatch latch;
    public final int kind;

    public BitmapSaveCallback(ImageSaver imageSaver, boolean watermark, AtomicReference<Data> result, CountDownLatch latch, int kind) {
        this.imageSaver = imageSaver;
        this.watermark = watermark;
        this.result = result;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onRendered(Bitmap bitmap) {
        // The saver gets a SaveResultCallback, and only that callback counts the latch down, so
        // the worker's wait lasts until the save reports back, not just until the render is done.
        imageSaver.saveBitmap(bitmap, watermark, new SaveResultCallback(result, latch, kind));
    }
}
