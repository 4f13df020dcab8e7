package render;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Logs the pending GL error, if any, after a GL call.
 */
public final class GLErrorChecker {
    /**
     * Scratch matrix for callers that build a texture matrix.
     */
    public static final float[] matrix = new float[16];

    public static void check() {
        // glGetError returns and clears one error flag; any others wait for the next check.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // The Throwable adds a stack trace, so the log shows which caller found the error.
            Log.e("GLErrorChecker", "GL error: 0x" + Integer.toHexString(error), new Throwable());
        }
    }
}
