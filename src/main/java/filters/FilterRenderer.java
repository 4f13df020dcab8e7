/*
 * Forwards to OffscreenFilterRenderer.render, so filtering runs on the caller's thread and the
 * callback fires before apply returns.
 */
package filters;

import android.graphics.Bitmap;

import filterrender.OffscreenFilterRenderer;
import gl.GLFilter;

/**
 * The services' name for OffscreenFilterRenderer.render.
 */
public final class FilterRenderer {
    private FilterRenderer() {
    }

    public static void apply(Bitmap bitmap, GLFilter filter, OffscreenFilterRenderer.Callback callback) {
        OffscreenFilterRenderer.render(bitmap, filter, callback);
    }
}
