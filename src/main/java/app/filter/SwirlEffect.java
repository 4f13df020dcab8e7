/*
 * Twists the picture by angle inside radius around center, with GPUImage's swirl filter.
 */
package app.filter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

public final class SwirlEffect extends LibraryEffect {
    public SwirlEffect(float radius, float angle, PointF center) {
        super(new GPUImageSwirlFilter(radius, angle, center));
    }
}
