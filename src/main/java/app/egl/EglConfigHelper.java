package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * A GL render thread: its own EGL context (sharing another one when given), drawing into a window
 * surface (or a 1x1 pbuffer when there is none) and calling its renderer once per requested frame.
 */
public class EglConfigHelper {

    /**
     * What the thread draws with; every call runs on the thread with the context current.
     */
    public interface Renderer {
        void onSurfaceCreated(EglContextHolder context);

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    /**
     * Told the thread's EGL context once it exists, so other threads can share it.
     */
    public interface ContextListener {
        void onCaptureConfig(EglContextHolder eglContext);
    }

    public final HandlerThread thread;
    public final Renderer renderer;
    public final EglContextHolder sharedContext;
    public final EglContextHolder currentContext = new EglContextHolder();
    public Object window;
    public Handler handler;
    public EGLDisplay display;
    public EGLSurface surface;
    public boolean paused;
    public boolean stopped;
    private final Runnable draw = this::drawFrame;

    public EglConfigHelper(String name, EglContextHolder sharedContext, Object window, Renderer renderer) {
        this.thread = new HandlerThread(name);
        this.sharedContext = sharedContext == null ? EglContextHolder.EMPTY : sharedContext;
        this.window = window;
        this.renderer = renderer;
    }

    public void start() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Creates the context and the surface on the thread and tells the renderer.
     */
    public void onSurfaceCreated() {
        post(() -> {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
            EGLContext shared = sharedContext.context == null ? EGL14.EGL_NO_CONTEXT : sharedContext.context;
            currentContext.context = EGL14.eglCreateContext(display, configs[0], shared,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = window != null
                    ? EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0)
                    : EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, currentContext.context);
            renderer.onSurfaceCreated(currentContext);
        });
    }

    public void onSurfaceChanged(int width, int height) {
        post(() -> renderer.onSurfaceChanged(width, height));
    }

    public void requestRender() {
        if (handler != null && !paused && !stopped) {
            handler.removeCallbacks(draw);
            handler.post(draw);
        }
    }

    private void drawFrame() {
        if (paused || stopped || display == null) {
            return;
        }
        renderer.onDrawFrame();
        EGL14.eglSwapBuffers(display, surface);
    }

    /**
     * Drops the frames still asked for and draws no more.
     */
    public void stopRendering() {
        stopped = true;
        if (handler != null) {
            handler.removeCallbacks(draw);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        requestRender();
    }

    /**
     * Ends the thread after destroying its surface and context.
     */
    public void release() {
        stopRendering();
        post(() -> {
            if (display != null) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, currentContext.context);
                display = null;
            }
            thread.quitSafely();
        });
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
