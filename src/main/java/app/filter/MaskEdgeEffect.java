/*
 * Each constructor wraps a GPUImage edge step that takes no parameters, so nothing about the edges
 * is tuned here.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

/**
 * Edge steps: directional Sobel, or with variant 0 non-maximum suppression, 1 weak pixel inclusion.
 */
public final class MaskEdgeEffect extends LibraryEffect {
    public MaskEdgeEffect() {
        super(new GPUImageDirectionalSobelEdgeDetectionFilter());
    }

    public MaskEdgeEffect(int variant) {
        // Only 0 picks non-maximum suppression; every other variant, such as 1 or 2, gives weak
        // pixel inclusion.
        super(variant == 0 ? new GPUImageNonMaximumSuppressionFilter() : new GPUImageWeakPixelInclusionFilter());
    }
}
