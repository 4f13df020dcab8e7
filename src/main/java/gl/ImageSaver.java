/*
 * Passes the bitmap and filter straight to OffscreenFilterRenderer.render, which renders on the
 * calling thread and then calls back.
 */
package gl;

import android.graphics.Bitmap;

import filterrender.OffscreenFilterRenderer;

/**
 * The Camera1 saver's name for OffscreenFilterRenderer.render.
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    public static void save(Bitmap bitmap, GLFilter filter, OffscreenFilterRenderer.Callback callback) {
        OffscreenFilterRenderer.render(bitmap, filter, callback);
    }
}
