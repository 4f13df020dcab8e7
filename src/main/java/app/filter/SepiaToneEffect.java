/*
 * Applies GPUImage's sepia tone filter, which takes no parameters here.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public final class SepiaToneEffect extends LibraryEffect {
    public SepiaToneEffect() {
        super(new GPUImageSepiaToneFilter());
    }
}
