package filterrender;

import android.graphics.Bitmap;

import gl.GLFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * Draws a picture through a still-image filter in an offscreen GL surface on the calling thread and
 * hands the result on.
 */
public final class OffscreenFilterRenderer {

    public interface Callback {
        void onRendered(Bitmap bitmap);
    }

    public static void render(Bitmap bitmap, GLFilter filter, Callback callback) {
        GPUImageRenderer renderer = new GPUImageRenderer(filter);
        renderer.setImageBitmap(bitmap, false);
        PixelBuffer buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        buffer.setRenderer(renderer);
        Bitmap result = buffer.getBitmap();
        filter.destroy();
        renderer.deleteImage();
        buffer.destroy();
        callback.onRendered(result);
    }
}
