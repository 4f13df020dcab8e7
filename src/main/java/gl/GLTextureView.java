/*
 * A TextureView that runs its own GLThread on the view's SurfaceTexture and lets a subclass draw
 * each frame through one TextureBindingContext. The view registers itself as the SurfaceTexture
 * listener and keeps the latest surface and size. It starts the thread once a surface exists and
 * canCreateGLThread agrees. Destroying the surface or calling release ends the thread. The thread
 * then calls onSurfaceChanged and onDrawFrame, which size the canvas and viewport, clear the
 * frame, and hand over to onGLDraw.
 */
package gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.TextureView;

import app.egl.GLThread;
import app.egl.EglContextHolder;
import shader.TextureBindingContext;

/**
 * A TextureView drawn by its own GL thread through a TextureBindingContext. The thread starts
 * when the surface is available, sharing sharedEglContext; a listener set with
 * setSurfaceTextureListener still hears every surface event.
 */
public abstract class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, GLThread.Renderer {
    public GLThread eglHelper;
    public EglContextHolder sharedEglContext = EglContextHolder.EMPTY;
    public GLThread.ContextListener contextListener;
    public final TextureBindingContext canvas = new TextureBindingContext();
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    private SurfaceTexture surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public GLTextureView(Context context) {
        super(context);
        // This goes to super, so the view itself is the real listener; the overridden setter below
        // only stores a listener to forward events to.
        super.setSurfaceTextureListener(this);
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        surfaceTextureListener = listener;
    }

    /**
     * The listener hears, on the main thread, of the context once the GL thread has made it.
     */
    public void setOnCreateGLContextListener(GLThread.ContextListener listener) {
        contextListener = listener;
    }

    public void setSharedEglContext(EglContextHolder sharedEglContext) {
        this.sharedEglContext = sharedEglContext;
        // A thread starts here only when none is running, so a context set while a thread exists
        // takes effect only after release and a later createGLThread call.
        createGLThread();
    }

    public EglContextHolder getCurrentEglContext() {
        // Null until a thread has started, and null again after release.
        return eglHelper == null ? null : eglHelper.getEglContext();
    }

    public void requestRender() {
        if (eglHelper != null) {
            eglHelper.requestRender();
        }
    }

    /**
     * Ends the GL thread and its context; the next surface starts a new one.
     */
    public void release() {
        if (eglHelper != null) {
            eglHelper.release();
            eglHelper = null;
        }
    }

    public void releaseContext() {
        release();
    }

    /**
     * Whether the GL thread may start now.
     */
    protected boolean canCreateGLThread() {
        return true;
    }

    protected void createGLThread() {
        // Three guards: no second thread, a surface to draw into, and the subclass's permission.
        if (eglHelper != null || surface == null || !canCreateGLThread()) {
            return;
        }
        // The order is start, then surface created, then the last stored size, which
        // onSurfaceTextureAvailable or onSurfaceTextureSizeChanged recorded.
        eglHelper = new GLThread(surface, sharedEglContext, this, 0);
        eglHelper.contextListener = contextListener;
        eglHelper.start();
        eglHelper.onSurfaceCreated();
        eglHelper.onSurfaceChanged(surfaceWidth, surfaceHeight);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface and size are stored before createGLThread, whose guard needs the surface.
        this.surface = surface;
        surfaceWidth = width;
        surfaceHeight = height;
        createGLThread();
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (eglHelper != null) {
            eglHelper.onSurfaceChanged(width, height);
        }
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The thread ends before the surface is dropped. Returning true, as happens when no
        // listener is being forwarded to, lets TextureView release the SurfaceTexture; otherwise
        // the forwarded listener decides.
        release();
        this.surface = null;
        return surfaceTextureListener == null || surfaceTextureListener.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureUpdated(surface);
        }
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // This runs on the GL thread, and the canvas and the GL viewport take the new size
        // together.
        canvas.setSize(width, height);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame() {
        // Each frame starts from transparent black, so any part that onGLDraw leaves undrawn stays
        // clear.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        onGLDraw(canvas);
    }

    protected abstract void onGLDraw(TextureBindingContext canvas);
}
