/*
 * Adapts a GPUImage filter to the app's GLFilter lifecycle. Init, output size changes, drawing and
 * destroy are each forwarded to the wrapped filter, which keeps its own program.
 */
package app.filter;

import java.nio.FloatBuffer;

import gl.GLFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A still-image effect drawn by one of GPUImage's filters.
 */
public class LibraryEffect extends GLFilter {
    public final GPUImageFilter filter;

    public LibraryEffect(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onInit() {
        super.onInit();
        // ifNeedInit builds the wrapped filter's program only on its first call, so a repeated
        // onInit does not rebuild it.
        filter.ifNeedInit();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // super.onDraw is not called, so only the wrapped filter's program draws the frame.
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        filter.destroy();
        super.onDestroy();
    }
}
