package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

/**
 * Variant 0 Kuwahara painting with the given radius, 1 posterize with the given colour levels.
 */
public final class KuwaharaEffect extends LibraryEffect {
    public KuwaharaEffect(int value, int variant) {
        // Any non-zero variant posterizes, and value is then a level count, not a radius.
        super(variant == 0 ? new GPUImageKuwaharaFilter(value) : new GPUImagePosterizeFilter(value));
    }
}
