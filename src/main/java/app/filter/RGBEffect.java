/*
 * Scales the red, green and blue channels by the given factors through GPUImage.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public final class RGBEffect extends LibraryEffect {
    public RGBEffect(float red, float green, float blue) {
        super(new GPUImageRGBFilter(red, green, blue));
    }
}
