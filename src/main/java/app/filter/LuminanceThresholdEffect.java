/*
 * Wraps one of three GPUImage filters, each of which takes value as its only parameter.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

/**
 * Variant 0 luminance threshold, 1 solarize (threshold), 2 vibrance.
 */
public final class LuminanceThresholdEffect extends LibraryEffect {
    public LuminanceThresholdEffect(float value, int variant) {
        // Variants are matched exactly, so any other variant, such as 5 or -1, falls through to
        // vibrance.
        super(variant == 0 ? new GPUImageLuminanceThresholdFilter(value)
                : variant == 1 ? new GPUImageSolarizeFilter(value)
                : new GPUImageVibranceFilter(value));
    }
}
