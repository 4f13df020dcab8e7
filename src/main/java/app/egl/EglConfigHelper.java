package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * GL render thread: owns an EGL context shared with a holder's context and a window surface on the
 * given target, and calls its renderer there. It draws only while it has a surface and is not
 * paused, on request or, with a frame interval, continuously at that pace.
 */
public class EglConfigHelper implements Runnable {

    /** Called on the render thread. */
    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    // EGL_RECORDABLE_ANDROID: the surface may feed a video encoder.
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final Object target;
    public final EglContextHolder sharedContext;
    public final Renderer renderer;
    public final long frameIntervalMs;

    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;

    private boolean hasSurface;
    private boolean surfaceReady;
    private boolean sizeChanged;
    private boolean paused;
    private boolean renderRequested;
    private boolean exit;
    private int width;
    private int height;
    private long presentationTimeNs = -1L;
    private Thread thread;

    /** frameIntervalMs 0 draws only on requestRender. */
    public EglConfigHelper(Object target, EglContextHolder sharedContext, Renderer renderer, long frameIntervalMs) {
        this.target = target;
        this.sharedContext = sharedContext;
        this.renderer = renderer;
        this.frameIntervalMs = frameIntervalMs;
    }

    public final synchronized void start() {
        thread = new Thread(this, "GLThread");
        thread.start();
    }

    public final synchronized void onSurfaceCreated() {
        hasSurface = true;
        notifyAll();
    }

    public final synchronized void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        sizeChanged = true;
        renderRequested = true;
        notifyAll();
    }

    public final synchronized void requestRender() {
        renderRequested = true;
        notifyAll();
    }

    /** No frame is drawn after this until the surface is created again. */
    public final synchronized void stopRendering() {
        hasSurface = false;
        notifyAll();
    }

    public final synchronized void pause() {
        paused = true;
    }

    public final synchronized void resume() {
        paused = false;
        renderRequested = true;
        notifyAll();
    }

    /** Ends the thread and waits until its EGL state is released. */
    public final void stop() {
        synchronized (this) {
            exit = true;
            notifyAll();
        }
        Thread renderThread = thread;
        if (renderThread != null && Thread.currentThread() != renderThread) {
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stamps the frame being drawn; called by the renderer from onDrawFrame. */
    public final void setPresentationTime(long nanos) {
        presentationTimeNs = nanos;
    }

    @Override
    public void run() {
        try {
            while (true) {
                boolean created = false;
                boolean changed;
                int w;
                int h;
                synchronized (this) {
                    while (!exit && (!hasSurface || paused || !(renderRequested || frameIntervalMs > 0))) {
                        wait();
                    }
                    if (exit) break;
                    if (!surfaceReady) {
                        surfaceReady = true;
                        created = true;
                    }
                    changed = sizeChanged;
                    sizeChanged = false;
                    renderRequested = false;
                    w = width;
                    h = height;
                }
                if (created) {
                    createSurface();
                    renderer.onSurfaceCreated();
                }
                if (changed) renderer.onSurfaceChanged(w, h);
                presentationTimeNs = -1L;
                renderer.onDrawFrame();
                if (presentationTimeNs >= 0L) {
                    EGLExt.eglPresentationTimeANDROID(display, surface, presentationTimeNs);
                }
                EGL14.eglSwapBuffers(display, surface);
                if (frameIntervalMs > 0) Thread.sleep(frameIntervalMs);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            release();
        }
    }

    private void createSurface() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        EGLContext shared = sharedContext == null || sharedContext.context == null
                ? EGL14.EGL_NO_CONTEXT : sharedContext.context;
        context = EGL14.eglCreateContext(display, configs[0], shared,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], target, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    private void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
    }
}
