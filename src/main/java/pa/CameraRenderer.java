package pa;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;

import app.egl.GLThread;
import app.egl.EglContextHolder;
import oa.TextureHandle;
import shader.TextureBindingContext;

/**
 * An offscreen GL thread sharing the preview's context. Each render draws pendingBitmap (a
 * segmentation mask) into its output, an external texture streamed through a SurfaceTexture, and
 * hands the output to bitmapCallback, so a camera filter can sample the bitmap beside the camera
 * frames.
 */
public class CameraRenderer implements GLThread.Renderer {

    public interface Callback {
        void onTextureReady(CameraInput texture);
    }

    public final GLThread eglHelper;
    /**
     * Output size. It must be set before the first draw, because the output is made once, at that
     * size.
     */
    public int width = 256;
    public int height = 256;
    public volatile Callback bitmapCallback;
    public volatile Bitmap pendingBitmap;
    public CameraInput output;
    private boolean drawn;
    private final TextureBindingContext canvas = new TextureBindingContext();
    private final BasicTextureFilter filter = new BasicTextureFilter();

    public CameraRenderer(EglContextHolder sharedContext) {
        // No surface is passed, so the first frame must make the output's SurfaceTexture current
        // before anything is shown.
        eglHelper = new GLThread(null, sharedContext, this, 0);
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        canvas.setSize(width, height);
    }

    /**
     * Draws the pending bitmap into the output's SurfaceTexture.
     */
    @Override
    public void onDrawFrame() {
        // pendingBitmap is read once, so a swap mid-frame can't mix two bitmaps.
        Bitmap bitmap = pendingBitmap;
        // drawn carries this frame's outcome to onFrameSwapped. A null or recycled bitmap skips
        // both the draw and the report.
        drawn = bitmap != null && !bitmap.isRecycled();
        if (!drawn) {
            return;
        }
        if (output == null) {
            TextureHandle handle = new TextureHandle(width, height, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            handle.prepare();
            SurfaceTexture surfaceTexture = new SurfaceTexture(handle.getId());
            surfaceTexture.setDefaultBufferSize(width, height);
            output = new CameraInput(handle, surfaceTexture);
            // From here on, draws go into the output's SurfaceTexture, which streams them to the
            // views sharing the context.
            eglHelper.egl.makeCurrent(surfaceTexture);
            canvas.setSize(width, height);
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        canvas.drawTexture(canvas.bind(GLES20.GL_TEXTURE0, bitmap), width, height, filter);
    }

    /**
     * Latches the drawn bitmap into the output texture and reports the output.
     */
    @Override
    public void onFrameSwapped() {
        // The callback is read once, so it can't turn null between the check and the call.
        Callback callback = bitmapCallback;
        if (!drawn) {
            return;
        }
        // Latches the newest frame into the external texture before the callback sees it.
        output.surfaceTexture.updateTexImage();
        if (callback != null) {
            callback.onTextureReady(output);
        }
    }

    /**
     * Ends the GL thread and the output's stream.
     */
    public void release() {
        // The thread ends before the stream it drew into is released.
        eglHelper.release();
        if (output != null) {
            output.release();
            output = null;
        }
    }
}
