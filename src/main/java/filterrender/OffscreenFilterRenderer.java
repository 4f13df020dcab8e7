package filterrender;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.egl.GLThread;
import app.egl.EglContextHolder;
import app.egl.EglHelper;
import gl.GLFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Renders a still picture through a filter offscreen, on the calling thread: an EGL pbuffer of the
 * picture's size, GPUImage's renderer drawing the picture through the filter, and the pixels read
 * back into a new bitmap of the same size.
 */
public final class OffscreenFilterRenderer {

    public interface Callback {
        void onRendered(Bitmap bitmap);
    }

    private OffscreenFilterRenderer() {
    }

    public static void render(Bitmap bitmap, GLFilter filter, Callback callback) {
        callback.onRendered(apply(bitmap, filter));
    }

    public static Bitmap apply(Bitmap bitmap, GLFilter filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        GLThread.WindowSurfaceFactory surfaces = new GLThread.WindowSurfaceFactory();
        surfaces.width = width;
        surfaces.height = height;
        EglHelper egl = new EglHelper(new GLThread.ConfigSpec(2), surfaces, surfaces);
        try {
            egl.initialize(EglContextHolder.EMPTY);
            // From here, GL calls on this thread draw into the pbuffer.
            egl.makeCurrent(null);
            GPUImageRenderer renderer = new GPUImageRenderer(filter);
            // glReadPixels returns the bottom row first, so the picture is drawn upside down.
            renderer.setRotation(Rotation.NORMAL, false, true);
            // No GL view drives the renderer, so its callbacks are called directly and in this
            // order.
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
            renderer.setImageBitmap(bitmap, false);
            renderer.onDrawFrame(null);
            // Four bytes per RGBA pixel; a 1080x1920 picture needs 8,294,400 bytes outside the
            // Java heap.
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The bytes are copied as they are; GL's RGBA byte order matches the in-memory layout
            // of ARGB_8888.
            result.copyPixelsFromBuffer(pixels);
            renderer.deleteImage();
            // The filter is destroyed here, so it cannot be used again after apply.
            filter.destroy();
            return result;
        } finally {
            // EGL is torn down even when drawing throws.
            GLThread.finish(egl);
        }
    }
}
