/*
 * Wraps one of four GPUImage single-value adjustments and hands value to whichever one the variant
 * picks.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * One value adjustment: variant 0 brightness, 1 contrast, 2 gamma, 3 saturation.
 */
public final class ValueEffect extends LibraryEffect {
    public ValueEffect(float value, int variant) {
        // The chain tests 0, 1 and 2 in turn, so any other variant, such as 3, 7 or -1, falls
        // through to saturation.
        super(variant == 0 ? new GPUImageBrightnessFilter(value)
                : variant == 1 ? new GPUImageContrastFilter(value)
                : variant == 2 ? new GPUImageGammaFilter(value)
                : new GPUImageSaturationFilter(value));
    }
}
