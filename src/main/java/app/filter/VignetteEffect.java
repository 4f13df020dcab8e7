package app.filter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Darkens towards black from start to end (distances from the centre).
 */
public final class VignetteEffect extends LibraryEffect {
    public VignetteEffect(PointF center, float start, float end) {
        // The vignette colour is fixed at black, (0, 0, 0).
        super(new GPUImageVignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, start, end));
    }
}
