package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Variant 0 haze (distance, slope), 1 white balance (temperature in kelvin, tint 0..100).
 */
public final class HazeEffect extends LibraryEffect {
    public HazeEffect(float first, float second, int variant) {
        // Any variant other than 0 gives white balance, and first and second change meaning with
        // it.
        super(variant == 0 ? new GPUImageHazeFilter(first, second) : new GPUImageWhiteBalanceFilter(first, second));
    }
}
