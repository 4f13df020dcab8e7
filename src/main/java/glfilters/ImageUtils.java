/*
 * Forwards the bitmap, filter and callback unchanged to OffscreenFilterRenderer.render and adds no
 * state or checks of its own.
 */
package glfilters;

import android.graphics.Bitmap;

import filterrender.OffscreenFilterRenderer;
import gl.GLFilter;

/**
 * The workers' name for OffscreenFilterRenderer.render.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void bakeFilterToBitmap(Bitmap bitmap, GLFilter filter, OffscreenFilterRenderer.Callback callback) {
        OffscreenFilterRenderer.render(bitmap, filter, callback);
    }
}
