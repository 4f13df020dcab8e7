/*
 * Mixes firstColor and secondColor by each pixel's luminance, with GPUImage's false colour filter.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;

public final class FalseColorEffect extends LibraryEffect {
    public FalseColorEffect(float[] firstColor, float[] secondColor) {
        super(new GPUImageFalseColorFilter(firstColor, secondColor));
    }
}
