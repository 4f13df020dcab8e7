package gl;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A still-image filter: GPUImage's filter with the program id, the output width and the picture's
 * size open to the app's effects. Without a shader it draws the picture unchanged.
 */
public class GLFilter extends GPUImageFilter {
    /**
     * Copied from GPUImage's getProgram at init, and stays 0 until then.
     */
    public int programId;
    public int outputWidth;
    /**
     * Size in pixels of the picture being filtered, set by FilterFactory; 0 when unknown.
     */
    public int width;
    public int height;

    public GLFilter() {
        super();
    }

    public GLFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * GPUImage's init hook goes through initLocations, so the effects extend one method to add
     * their locations after the program exists.
     */
    @Override
    public void onInit() {
        initLocations();
    }

    /**
     * GPUImage's onInit, then the program id; the effects add their uniform locations after it.
     */
    public void initLocations() {
        super.onInit();
        programId = getProgram();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Only the width is kept here. GPUImage keeps the height.
        outputWidth = width;
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    /**
     * Uploads a vec3 uniform at the next draw.
     */
    public void setFloatVec3(float[] values, int location) {
        setFloatVec3(location, values);
    }

    /**
     * Also uploads a vec3 at the next draw, exactly as setFloatVec3 does.
     */
    public void setFloatVec(float[] values, int location) {
        setFloatVec3(location, values);
    }
}
