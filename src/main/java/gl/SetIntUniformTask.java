package gl;

import android.opengl.GLES20;

/**
 * Sets an int uniform of the filter's program when the filter next draws.
 */
public final class SetIntUniformTask implements Runnable {
    public final GLFilter filter;
    public final int location;
    public final int value;

    public SetIntUniformTask(GLFilter filter, int location, int value) {
        this.filter = filter;
        this.location = location;
        this.value = value;
    }

    @Override
    public void run() {
        // Inits the filter first if needed, so its program exists before the uniform is set.
        filter.ifNeedInit();
        GLES20.glUniform1i(location, value);
    }
}
