/*
 * Tints the picture towards one colour, mixed in by intensity, with GPUImage's monochrome filter.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

public final class MonochromeEffect extends LibraryEffect {
    public MonochromeEffect(float[] color, float intensity) {
        super(new GPUImageMonochromeFilter(intensity, color));
    }
}
