package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/**
 * Pixelates into blocks of the given size in pixels.
 */
public final class PixelationEffect extends LibraryEffect {
    public PixelationEffect(float pixel) {
        // This library constructor takes no size, so the size is set afterwards.
        super(new GPUImagePixelationFilter());
        ((GPUImagePixelationFilter) filter).setPixel(pixel);
    }
}
