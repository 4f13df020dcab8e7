// Stand-in for CanvasGL's multi-texture producer view (library not served): a TextureView whose GL
// thread makes getInitialTexCount() camera textures once its surface exists, draws them through
// l(canvas, textures) whenever a camera frame arrives, and shares its EGL context with other views.
// A listener set with setSurfaceTextureListener hears of the surface after the textures exist.
package pa;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import app.egl.EglConfigHelper;
import app.egl.EglContextHolder;

import java.util.ArrayList;

public abstract class e_2 extends TextureView implements TextureView.SurfaceTextureListener, EglConfigHelper.Renderer {
    public final ArrayList<f_2> producedTextures = new ArrayList<>();
    public final la.b_2 canvas = new la.b_2();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextureView.SurfaceTextureListener listener;
    public EglConfigHelper eglHelper;
    public EglContextHolder sharedEglContext;

    public e_2(Context context) {
        super(context);
        super.setSurfaceTextureListener(this);
    }

    public int getInitialTexCount() {
        return 1;
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.listener = listener;
    }

    public void setSharedEglContext(EglContextHolder context) {
        sharedEglContext = context;
    }

    public EglContextHolder getCurrentEglContext() {
        return eglHelper == null ? null : eglHelper.currentContext;
    }

    public void requestRender() {
        if (eglHelper != null) {
            eglHelper.requestRender();
        }
    }

    /**
     * The drawing surface has this size now.
     */
    public void c(int width, int height) {
        canvas.setSize(width, height);
    }

    /**
     * Draws the produced textures.
     */
    public abstract void l(la.b_2 canvas, ArrayList producedTextures);

    /**
     * Draws the current frames once more, so getBitmap() returns the latest one.
     */
    public void prepareSnapshot() {
        requestRender();
    }

    public void release() {
        if (eglHelper != null) {
            eglHelper.release();
            eglHelper = null;
        }
        for (f_2 texture : producedTextures) {
            texture.b.release();
        }
        producedTextures.clear();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        eglHelper = new EglConfigHelper("GLProducer", sharedEglContext, surface, this);
        eglHelper.start();
        eglHelper.onSurfaceCreated();
        eglHelper.onSurfaceChanged(width, height);
        eglHelper.handler.post(() -> mainHandler.post(() -> {
            if (listener != null) {
                listener.onSurfaceTextureAvailable(surface, width, height);
            }
        }));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (eglHelper != null) {
            eglHelper.onSurfaceChanged(width, height);
        }
        if (listener != null) {
            listener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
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
        for (int i = 0; i < getInitialTexCount(); i++) {
            int[] name = new int[1];
            GLES20.glGenTextures(1, name, 0);
            oa.e_2 handle = new oa.e_2(getWidth(), getHeight());
            handle.id = name[0];
            SurfaceTexture texture = new SurfaceTexture(name[0]);
            texture.setOnFrameAvailableListener(frame -> requestRender());
            producedTextures.add(new f_2(handle, texture));
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        c(width, height);
    }

    @Override
    public void onDrawFrame() {
        for (f_2 texture : producedTextures) {
            texture.b.updateTexImage();
        }
        l(canvas, producedTextures);
    }
}
