package gl;

import android.opengl.GLES20;

/**
 * Sets a vec2 uniform of the filter's program when the filter next draws.
 */
public final class FramebufferPass implements Runnable {
    public final GLFilter filter;
    public final int location;
    public final float[] values;

    public FramebufferPass(GLFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    @Override
    public void run() {
        // Inits the filter first if needed, so its program exists before the uniform is set.
        filter.ifNeedInit();
        // Reads two floats from index 0 of values, so the array must hold at least two.
        GLES20.glUniform2fv(location, 1, values, 0);
    }
}
