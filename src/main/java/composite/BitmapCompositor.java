package composite;

import android.graphics.Bitmap;

import filterrender.OffscreenFilterRenderer;
import gl.GLFilter;

/**
 * The offscreen filter rendering of OffscreenFilterRenderer, for callers that take the result as
 * onBitmapReady.
 */
public final class BitmapCompositor {

    public interface Callback extends OffscreenFilterRenderer.Callback {
        void onBitmapReady(Bitmap bitmap);

        /**
         * This adapts the renderer's onRendered, so implementers write only onBitmapReady.
         */
        @Override
        default void onRendered(Bitmap bitmap) {
            onBitmapReady(bitmap);
        }
    }

    private BitmapCompositor() {
    }

    /**
     * Rendering happens on the calling thread, and the callback runs before compose returns.
     */
    public static void compose(Bitmap bitmap, GLFilter filter, Callback callback) {
        OffscreenFilterRenderer.render(bitmap, filter, callback);
    }
}
