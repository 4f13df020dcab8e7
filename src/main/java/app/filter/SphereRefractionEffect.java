/*
 * Refracts the picture through a sphere of the given radius and refractive index around center.
 */
package app.filter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;

public final class SphereRefractionEffect extends LibraryEffect {
    public SphereRefractionEffect(float radius, float refractiveIndex, PointF center) {
        // The library constructor takes the centre first, then radius and refractive index.
        super(new GPUImageSphereRefractionFilter(center, radius, refractiveIndex));
    }
}
