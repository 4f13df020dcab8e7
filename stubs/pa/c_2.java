// Stand-in for CanvasGL's multi-texture consumer view (library not served): a TextureView whose GL
// thread shares the EGL context of a producer and draws the textures in inputs through
// i(canvas, inputs) on each requested frame.
package pa;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.egl.EglConfigHelper;
import app.egl.EglContextHolder;

import java.util.ArrayList;

public abstract class c_2 extends TextureView implements TextureView.SurfaceTextureListener, EglConfigHelper.Renderer {
    public final ArrayList inputs = new ArrayList();
    public final la.b_2 canvas = new la.b_2();
    public TextureView.SurfaceTextureListener listener;
    public EglConfigHelper renderThread;
    public EglContextHolder sharedEglContext;

    public c_2(Context context) {
        super(context);
        super.setSurfaceTextureListener(this);
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.listener = listener;
    }

    public void setSharedEglContext(EglContextHolder context) {
        sharedEglContext = context;
    }

    public EglContextHolder getCurrentEglContext() {
        return renderThread == null ? null : renderThread.currentContext;
    }

    public void requestRender() {
        if (renderThread != null) {
            renderThread.requestRender();
        }
    }

    public void onPause() {
        if (renderThread != null) {
            renderThread.pause();
        }
    }

    /**
     * Starts drawing again after onPause.
     */
    public void e() {
        if (renderThread != null) {
            renderThread.resume();
        }
    }

    /**
     * Draws the consumed textures.
     */
    public abstract void i(la.b_2 canvas, ArrayList inputs);

    public void releaseContext() {
        if (renderThread != null) {
            renderThread.release();
            renderThread = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (listener != null) {
            listener.onSurfaceTextureAvailable(surface, width, height);
        }
        renderThread = new EglConfigHelper("GLConsumer", sharedEglContext, surface, this);
        renderThread.start();
        renderThread.onSurfaceCreated();
        renderThread.onSurfaceChanged(width, height);
        renderThread.requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderThread != null) {
            renderThread.onSurfaceChanged(width, height);
        }
        if (listener != null) {
            listener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseContext();
        return listener == null || listener.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (listener != null) {
            listener.onSurfaceTextureUpdated(surface);
        }
    }

    @Override
    public void onSurfaceCreated(EglContextHolder context) {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        canvas.setSize(width, height);
    }

    @Override
    public void onDrawFrame() {
        i(canvas, inputs);
    }
}
