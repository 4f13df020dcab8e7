/*
 * Embosses the picture at the given intensity with GPUImage's emboss filter.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;

public final class EmbossEffect extends LibraryEffect {
    public EmbossEffect(float intensity) {
        super(new GPUImageEmbossFilter(intensity));
    }
}
