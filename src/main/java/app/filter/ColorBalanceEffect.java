package app.filter;

import android.opengl.GLES20;

import gl.GLFilter;
import gl.SetIntUniformTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;

/**
 * Shifts shadows, midtones and highlights by a colour each (GPUImage's colour balance shader). The
 * values are kept in the fields and uploaded once the program exists.
 */
public final class ColorBalanceEffect extends GLFilter {
    /**
     * Each array is an RGB shift of three floats. This class uploads them only in onInitialized,
     * so later changes to the fields are not sent by it.
     */
    public float[] highlights = {0.0f, 0.0f, 0.0f};
    public float[] midtones = {0.0f, 0.0f, 0.0f};
    public float[] shadows = {0.0f, 0.0f, 0.0f};
    public boolean preserveLuminosity = true;
    public int highlightsLocation;
    public int midtonesLocation;
    public int shadowsLocation;
    public int preserveLuminosityLocation;

    public ColorBalanceEffect() {
        super(NO_FILTER_VERTEX_SHADER, GPUImageColorBalanceFilter.GPU_IMAGE_COLOR_BALANCE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The locations need the program that super.onInit has just linked.
        shadowsLocation = GLES20.glGetUniformLocation(programId, "shadowsShift");
        midtonesLocation = GLES20.glGetUniformLocation(programId, "midtonesShift");
        highlightsLocation = GLES20.glGetUniformLocation(programId, "highlightsShift");
        preserveLuminosityLocation = GLES20.glGetUniformLocation(programId, "preserveLuminosity");
    }

    /**
     * Values set before the program existed went to location 0, so all are sent again here.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(shadows, shadowsLocation);
        setFloatVec3(midtones, midtonesLocation);
        setFloatVec3(highlights, highlightsLocation);
        // The shader takes the flag as an int: 1 for true, 0 for false.
        runOnDraw(new SetIntUniformTask(this, preserveLuminosityLocation, preserveLuminosity ? 1 : 0));
    }
}
