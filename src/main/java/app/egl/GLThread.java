package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;

/**
 * A GL thread: it makes an EGL context (sharing the given one) with a surface on its target (a
 * Surface or SurfaceTexture), or on a pbuffer when there is none, and runs its renderer there: once
 * when the surface is created, on each size change and for each frame, which is then swapped onto
 * the surface. It draws only while not paused, on request or, with a frame interval, continuously
 * at that pace.
 */
public class GLThread implements Runnable {

    /**
     * ConfigChooser, ContextFactory and SurfaceFactory declare no methods; they only mark what
     * EglHelper is given.
     */
    public interface ConfigChooser {
    }

    /**
     * Chooses an RGBA8888 config for the given OpenGL ES version.
     */
    public static class ConfigSpec implements ConfigChooser {
        /**
         * run always passes 2.
         */
        public final int glesVersion;

        public ConfigSpec(int glesVersion) {
            this.glesVersion = glesVersion;
        }
    }

    public interface ContextFactory {
    }

    public interface SurfaceFactory {
    }

    public interface SurfaceDestroyer {
        EGLSurface createSurface(EGLDisplay display, EGLConfig config, Object window);

        void destroySurface(EGLDisplay display, EGLSurface surface);
    }

    /**
     * Window surfaces on a Surface or SurfaceTexture; without a window a pbuffer of width x height.
     */
    public static class WindowSurfaceFactory implements SurfaceFactory, ContextFactory, SurfaceDestroyer {
        /**
         * At least 1 x 1: createContext clamps to 1, and a resize stores only positive sizes.
         */
        public int width = 1;
        public int height = 1;

        @Override
        public EGLSurface createSurface(EGLDisplay display, EGLConfig config, Object window) {
            if (window == null) {
                int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
                return EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
            }
            // window must be a Surface or SurfaceTexture; eglCreateWindowSurface throws for other
            // types.
            return EGL14.eglCreateWindowSurface(display, config, window, new int[]{EGL14.EGL_NONE}, 0);
        }

        @Override
        public void destroySurface(EGLDisplay display, EGLSurface surface) {
            EGL14.eglDestroySurface(display, surface);
        }
    }

    /**
     * Told, on the main thread, of the context a GL thread has made, so others can share it.
     */
    public interface ContextListener {
        void onCaptureConfig(EglContextHolder eglContextHolder);
    }

    /**
     * Called on the GL thread with the context current.
     */
    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

        /**
         * The frame drawn last is on the surface.
         */
        default void onFrameSwapped() {
        }
    }

    /**
     * Returns defaultValue when the query fails.
     */
    public static int queryConfigAttribute(EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        int[] value = new int[1];
        return EGL14.eglGetConfigAttrib(display, config, attribute, value, 0) ? value[0] : defaultValue;
    }

    /**
     * Releases what helper made: its surface and its context.
     */
    public static void finish(EglHelper helper) {
        // Without a display nothing was initialized, so there is nothing to release.
        if (helper.display == null) {
            return;
        }
        // The context is unbound first, so surface and context are not current while they are
        // destroyed.
        EGL14.eglMakeCurrent(helper.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (helper.surface != null && helper.surface != EGL14.EGL_NO_SURFACE) {
            helper.surfaceDestroyer.destroySurface(helper.display, helper.surface);
        }
        if (helper.context != null) {
            EGL14.eglDestroyContext(helper.display, helper.context);
        }
        // Cleared so a second finish destroys nothing again; the display is kept.
        helper.surface = null;
        helper.context = null;
    }

    public final Object target;
    public final EglContextHolder sharedContext;
    public final Renderer renderer;
    public final long frameIntervalMs;
    /**
     * Read only when the context is made, so set it before start to hear of it.
     */
    public ContextListener contextListener;
    /**
     * The GL thread's EGL state; used on that thread only.
     */
    public EglHelper egl;
    private final WindowSurfaceFactory surfaceFactory = new WindowSurfaceFactory();
    private final Thread thread = new Thread(this, "GLThread");
    private EglContextHolder eglContext;
    private boolean createRequested;
    private boolean sizeChanged;
    private boolean renderRequested;
    private boolean rendering = true;
    private boolean paused;
    private boolean exit;
    private int width;
    private int height;
    private long presentationTimeNs = -1L;

    /**
     * frameIntervalMs 0 draws only on requestRender.
     */
    public GLThread(Object target, EglContextHolder sharedContext, Renderer renderer, long frameIntervalMs) {
        this.target = target;
        // A null shared context becomes EglContextHolder.EMPTY, so initialize is never passed null
        // from here.
        this.sharedContext = sharedContext == null ? EglContextHolder.EMPTY : sharedContext;
        this.renderer = renderer;
        this.frameIntervalMs = frameIntervalMs;
    }

    /**
     * Call once: a Thread cannot be started twice.
     */
    public void start() {
        thread.start();
    }

    /**
     * Makes the context and surface, or after stopRendering lets frames be drawn again.
     */
    public synchronized void onSurfaceCreated() {
        // Also undoes stopRendering; the context is made only once, so later calls only let
        // drawing resume.
        createRequested = true;
        rendering = true;
        notifyAll();
    }

    /**
     * Same as onSurfaceCreated; it makes nothing current on the caller's thread.
     */
    public void makeCurrent() {
        onSurfaceCreated();
    }

    public synchronized void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        // Also asks for a frame, so the new size is drawn at once while rendering.
        sizeChanged = true;
        renderRequested = true;
        notifyAll();
    }

    public void setSize(int width, int height) {
        onSurfaceChanged(width, height);
    }

    public synchronized void requestRender() {
        renderRequested = true;
        notifyAll();
    }

    /**
     * No frame is drawn after this until the surface is created again; the context stays.
     */
    public synchronized void stopRendering() {
        // No wake-up: it takes effect at the loop's next check, and a frame already being drawn
        // finishes.
        rendering = false;
    }

    public synchronized void pause() {
        // Size changes and create requests are still handled while paused; only drawing stops.
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        // A frame is drawn right after resuming, even when drawing only on request.
        renderRequested = true;
        notifyAll();
    }

    /**
     * Ends the thread and waits for it to release its surface and context.
     */
    public void release() {
        synchronized (this) {
            exit = true;
            notifyAll();
        }
        // Never joins from the GL thread itself, which would wait forever; on interrupt the flag
        // is set again and it returns without waiting.
        if (Thread.currentThread() != thread && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same as release: blocks until the thread ends.
     */
    public void stop() {
        release();
    }

    /**
     * Stamps the frame being drawn; called by the renderer from onDrawFrame.
     */
    public void setPresentationTime(long nanos) {
        // Not synchronized, so call it on the GL thread; any value of 0 or more is applied to the
        // frame before the swap.
        presentationTimeNs = nanos;
    }

    /**
     * The context made by the thread, null until it exists.
     */
    public synchronized EglContextHolder getEglContext() {
        return eglContext;
    }

    @Override
    public void run() {
        // Made on the GL thread, as EGL state must stay on one thread; OpenGL ES 2.
        egl = new EglHelper(new ConfigSpec(2), surfaceFactory, surfaceFactory);
        try {
            while (true) {
                boolean create;
                boolean resize;
                boolean draw;
                int width;
                int height;
                synchronized (this) {
                    // Continuous drawing needs a positive interval and an existing context; before
                    // that the thread waits for requests.
                    boolean continuous = frameIntervalMs > 0 && eglContext != null;
                    // Wakes for exit, a create or size request, or a frame it may draw; while
                    // paused or stopped it still handles create and size.
                    while (!exit && !createRequested && !sizeChanged && !((renderRequested || continuous) && rendering && !paused)) {
                        wait();
                    }
                    // exit wins over pending work; finish runs in the finally block.
                    if (exit) {
                        break;
                    }
                    create = createRequested;
                    resize = sizeChanged;
                    draw = (renderRequested || continuous) && rendering && !paused;
                    // Taken and cleared under the lock; renderRequested is cleared only when
                    // drawing, so a request made while paused is drawn on resume.
                    createRequested = sizeChanged = false;
                    if (draw) {
                        renderRequested = false;
                    }
                    width = this.width;
                    height = this.height;
                }
                // The context is made once; a failed attempt leaves it null until another create
                // request retries.
                if (create && getEglContext() == null) {
                    createContext(width, height);
                }
                // No context: the size and draw flags are already cleared, so those requests are
                // lost.
                if (getEglContext() == null) {
                    continue;
                }
                if (resize) {
                    // With no target and a positive size, the pbuffer size is updated before
                    // egl.makeCurrent(null); the renderer hears every size.
                    if (target == null && width > 0 && height > 0) {
                        surfaceFactory.width = width;
                        surfaceFactory.height = height;
                        egl.makeCurrent(null);
                    }
                    renderer.onSurfaceChanged(width, height);
                }
                if (draw) {
                    // Reset so a stamp from an earlier frame is never reused.
                    presentationTimeNs = -1L;
                    renderer.onDrawFrame();
                    if (presentationTimeNs >= 0L) {
                        EGLExt.eglPresentationTimeANDROID(egl.display, egl.surface, presentationTimeNs);
                    }
                    egl.swapBuffers();
                    renderer.onFrameSwapped();
                    if (frameIntervalMs > 0) {
                        // Paces continuous mode: 33 ms gives at most about 30 frames a second,
                        // fewer as drawing takes time.
                        Thread.sleep(frameIntervalMs);
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop; the flag is set again for any caller.
            Thread.currentThread().interrupt();
        } finally {
            // Surface and context are released however the loop ends, errors included.
            finish(egl);
        }
    }

    private void createContext(int width, int height) {
        // Clamped to 1 so a pbuffer is never 0 x 0 before the first size arrives.
        surfaceFactory.width = Math.max(width, 1);
        surfaceFactory.height = Math.max(height, 1);
        EglContextHolder holder = egl.initialize(sharedContext);
        // On failure eglContext stays null and the thread waits for another create request.
        if (holder.context == null || !egl.makeCurrent(target)) {
            return;
        }
        // Set under the lock so getEglContext and the wait loop see it.
        synchronized (this) {
            eglContext = holder;
        }
        // Runs after eglContext is set, on the GL thread with the context current.
        renderer.onSurfaceCreated();
        ContextListener listener = contextListener;
        if (listener != null) {
            // The listener is called later on the main thread with the holder captured here.
            new Handler(Looper.getMainLooper()).post(() -> listener.onCaptureConfig(holder));
        }
    }
}
