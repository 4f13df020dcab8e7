/*
 * Wraps one GPUImage single-value filter, handing the same value to whichever one the variant
 * picks.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * Variant 0 exposure, 1 hue (in degrees).
 */
public final class ExposureEffect extends LibraryEffect {
    public ExposureEffect(float value, int variant) {
        // Only variant 0 gives exposure, so any other variant, such as 2 or -1, gives a hue shift.
        super(variant == 0 ? new GPUImageExposureFilter(value) : new GPUImageHueFilter(value));
    }
}
