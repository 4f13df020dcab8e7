package gl;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Applies its filters one after the other through GPUImage's filter group.
 */
public final class ImageFilterGroup extends GLFilter {
    public final GPUImageFilterGroup group = new GPUImageFilterGroup();

    public void addFilter(GLFilter filter) {
        group.addFilter(filter);
    }

    @Override
    public void onInit() {
        super.onInit();
        group.ifNeedInit();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        group.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        group.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        group.destroy();
        super.onDestroy();
    }
}
