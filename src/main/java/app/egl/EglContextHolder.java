/*
 * Wraps a mutable EGLContext reference; the shared EMPTY instance holds EGL_NO_CONTEXT for callers
 * that want no shared context.
 */
package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLContext;

public class EglContextHolder {

    public static final NoEglContext EMPTY = new NoEglContext();

    public EGLContext context;

    public static final class NoEglContext extends EglContextHolder {

        public NoEglContext() {
            context = EGL14.EGL_NO_CONTEXT;
        }
    }
}
