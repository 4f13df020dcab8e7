/*
 * Manages one EGL display, config, context and window surface for GLES rendering, all kept in
 * public fields. initialize must run first: it opens the default display, picks an RGBA8888
 * recordable config and creates a context shared with the one passed in, returning it wrapped in a
 * new EglContextHolder. makeCurrent then replaces any existing surface with one made for the given
 * window and binds the context to it. It returns false rather than throwing when either step
 * fails. swapBuffers presents that surface and returns the EGL status code. A failed context
 * creation is not thrown but recorded to Firebase Crashlytics.
 */
package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Holds the EGL state and utility methods for handling an egl context.
 */
public final class EglHelper {

    /**
     * Must be a GLThread.ContextFactory, because initialize casts it to that type.
     */
    public final GLThread.SurfaceFactory surfaceFactory;
    /**
     * Used by makeCurrent both to destroy the previous window surface and to create the new one.
     */
    public final GLThread.SurfaceDestroyer surfaceDestroyer;
    /**
     * Must be a GLThread.ConfigSpec: initialize casts it to read glesVersion, which selects the
     * renderable type it asks for.
     */
    public final GLThread.ConfigChooser configSpec;
    /**
     * Set to null by initialize when no config matches; makeCurrent throws while it is null.
     */
    public EGLConfig config;
    /**
     * Reset to null if eglInitialize fails, so a later makeCurrent throws instead of using a
     * half-initialized display.
     */
    public EGLDisplay display;
    /**
     * Null after initialize when context creation failed.
     */
    public EGLContext context;
    /**
     * Cleared by initialize and set by makeCurrent; swapBuffers presents whatever surface it
     * holds.
     */
    public EGLSurface surface;

    public EglHelper(GLThread.ConfigChooser configChooser, GLThread.SurfaceFactory surfaceFactory, GLThread.SurfaceDestroyer surfaceDestroyer) {
        this.configSpec = configChooser;
        this.surfaceFactory = surfaceFactory;
        this.surfaceDestroyer = surfaceDestroyer;
    }

    // Builds "<message> failed: <EGL error name or hex code>".
    public static String eglErrorMessage(int eglError, String message) {
        String errorString;
        switch (eglError) {
            case EGL14.EGL_SUCCESS:
                errorString = "EGL_SUCCESS";
                break;
            case EGL14.EGL_NOT_INITIALIZED:
                errorString = "EGL_NOT_INITIALIZED";
                break;
            case EGL14.EGL_BAD_ACCESS:
                errorString = "EGL_BAD_ACCESS";
                break;
            case EGL14.EGL_BAD_ALLOC:
                errorString = "EGL_BAD_ALLOC";
                break;
            case EGL14.EGL_BAD_ATTRIBUTE:
                errorString = "EGL_BAD_ATTRIBUTE";
                break;
            case EGL14.EGL_BAD_CONFIG:
                errorString = "EGL_BAD_CONFIG";
                break;
            case EGL14.EGL_BAD_CONTEXT:
                errorString = "EGL_BAD_CONTEXT";
                break;
            case EGL14.EGL_BAD_CURRENT_SURFACE:
                errorString = "EGL_BAD_CURRENT_SURFACE";
                break;
            case EGL14.EGL_BAD_DISPLAY:
                errorString = "EGL_BAD_DISPLAY";
                break;
            case EGL14.EGL_BAD_MATCH:
                errorString = "EGL_BAD_MATCH";
                break;
            case EGL14.EGL_BAD_NATIVE_PIXMAP:
                errorString = "EGL_BAD_NATIVE_PIXMAP";
                break;
            case EGL14.EGL_BAD_NATIVE_WINDOW:
                errorString = "EGL_BAD_NATIVE_WINDOW";
                break;
            case EGL14.EGL_BAD_PARAMETER:
                errorString = "EGL_BAD_PARAMETER";
                break;
            case EGL14.EGL_BAD_SURFACE:
                errorString = "EGL_BAD_SURFACE";
                break;
            case EGL14.EGL_CONTEXT_LOST:
                errorString = "EGL_CONTEXT_LOST";
                break;
            // Codes not listed fall back to hex, e.g. 4660 becomes "0x1234".
            default:
                errorString = "0x" + Integer.toHexString(eglError);
                break;
        }
        return message + " failed: " + errorString;
    }

    /**
     * Requires a prior initialize that found a config; throws RuntimeException if display or
     * config is null.
     */
    public final boolean makeCurrent(Object window) {

        if (this.display == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (this.config == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        if (this.surface != null && this.surface != EGL14.EGL_NO_SURFACE) {

            // Unbind and destroy the old EGL surface, if
            // there is one.
            EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            // The context is unbound first so the old surface is no longer current when it is
            // destroyed.
            this.surfaceDestroyer.destroySurface(this.display, this.surface);
            this.surface = null;
        }

        // Create an EGL surface we can render into.
        this.surface = this.surfaceDestroyer.createSurface(this.display, this.config, window);

        if (this.surface == null || this.surface == EGL14.EGL_NO_SURFACE) {
            // Reads and thereby clears the pending EGL error; the caller learns of the failure
            // only through the false result.
            EGL14.eglGetError();
            return false;
        }

        // Before we can issue GL commands, we need to make sure
        // the context is current and bound to a surface.
        if (!EGL14.eglMakeCurrent(this.display, this.surface, this.surface,
                this.context)) {
            eglErrorMessage(EGL14.eglGetError(), "eglMakeCurrent");
            return false;
        }

        return true;
    }

    /**
     * Pass EglContextHolder.EMPTY for an unshared context, or a holder returned by another
     * helper's initialize to share GL objects with that context. Throws if there is no default
     * display or eglInitialize fails.
     */
    public final EglContextHolder initialize(EglContextHolder eglContextHolder) {

        this.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }

        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1].
        if (!EGL14.eglInitialize(this.display, version, 0, version, 1)) {
            this.display = null;
            throw new RuntimeException("eglInitialize failed");
        }
        EGLDisplay display = this.display;
        int glesVersion = ((GLThread.ConfigSpec) this.configSpec).glesVersion;
        // Asks for 8 bits per RGBA channel. The renderable type uses the ES3 bit when glesVersion
        // >= 3 and the ES2 bit otherwise. The list ends with EGL_NONE.
        // EGL_RECORDABLE_ANDROID (12610) lets the surface feed a video encoder.
        int[] configAttributes = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, glesVersion >= 3 ? 68 : EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        // At most one config is requested; a false return or zero matches leaves this.config null.
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, configCount, 0) || configCount[0] == 0) {
            Log.w("GLThread", "unable to find RGBA8888 / " + glesVersion + " EGLConfig");
            config = null;
        } else {
            EGLConfig config = configs[0];
            int r = GLThread.queryConfigAttribute(display, config, EGL14.EGL_RED_SIZE, 0);
            int g = GLThread.queryConfigAttribute(display, config, EGL14.EGL_GREEN_SIZE, 0);
            int b = GLThread.queryConfigAttribute(display, config, EGL14.EGL_BLUE_SIZE, 0);
            int a = GLThread.queryConfigAttribute(display, config, EGL14.EGL_ALPHA_SIZE, 0);
            int renderableType = GLThread.queryConfigAttribute(display, config, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT);
            GLThread.queryConfigAttribute(display, config, EGLExt.EGL_RECORDABLE_ANDROID, 0);
            if (r != 8 || g != 8 || b != 8 || a != 8 || renderableType != EGL14.EGL_OPENGL_ES2_BIT) {
                config = configs[0];
            }
            this.config = config;
        }

        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};

        ((GLThread.ContextFactory) this.surfaceFactory).getClass();
        this.context = EGL14.eglCreateContext(this.display, this.config,
                eglContextHolder.context, contextAttributes, 0);

        // Creation failure is reported to Crashlytics and sent at once instead of thrown, so
        // callers must check the returned holder's context for null.
        if (this.context == null || this.context == EGL14.EGL_NO_CONTEXT) {
            this.context = null;

            final Exception exception = new Exception("EGL14.EGL_NO_CONTEXT egl config " + String.valueOf(this.config));

            FirebaseCrashlytics.getInstance().recordException(
                    exception
            );

            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }

        // No surface exists after initialize, so makeCurrent must succeed before swapBuffers is
        // called.
        this.surface = null;

        // A new holder is returned and the argument is left unchanged.
        EglContextHolder eglContext = new EglContextHolder();
        eglContext.context = this.context;
        return eglContext;
    }

    /**
     * Display the current render surface.
     *
     * @return EGL_SUCCESS, or the EGL error code if eglSwapBuffers failed.
     */
    public final int swapBuffers() {

        if (!EGL14.eglSwapBuffers(this.display, this.surface)) {
            return EGL14.eglGetError();
        } else {
            return EGL14.EGL_SUCCESS;
        }
    }
}
