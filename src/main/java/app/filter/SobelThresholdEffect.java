/*
 * Draws Sobel edges cut at threshold, with GPUImage's Sobel threshold filter.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;

public final class SobelThresholdEffect extends LibraryEffect {
    public SobelThresholdEffect(float threshold) {
        super(new GPUImageSobelThresholdFilter(threshold));
    }
}
