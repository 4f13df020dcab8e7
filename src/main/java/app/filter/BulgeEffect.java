/*
 * Bulges the picture around a centre by radius and scale, with GPUImage's bulge distortion filter.
 */
package app.filter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

public final class BulgeEffect extends LibraryEffect {
    public BulgeEffect(float radius, float scale, PointF center) {
        super(new GPUImageBulgeDistortionFilter(radius, scale, center));
    }
}
