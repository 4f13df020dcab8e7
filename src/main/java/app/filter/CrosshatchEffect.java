package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;

/**
 * Crosshatch (spacing, line width), or halftone dots (fractional width of a pixel).
 */
public final class CrosshatchEffect extends LibraryEffect {
    /**
     * Both values go to the library in the same order.
     */
    public CrosshatchEffect(float crossHatchSpacing, float lineWidth) {
        super(new GPUImageCrosshatchFilter(crossHatchSpacing, lineWidth));
    }

    /**
     * A single float picks the halftone filter instead of crosshatch.
     */
    public CrosshatchEffect(float fractionalWidthOfAPixel) {
        super(new GPUImageHalftoneFilter(fractionalWidthOfAPixel));
    }
}
