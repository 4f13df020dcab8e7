/*
 * Cartoon look from GPUImage's toon filter, using threshold and quantizationLevels.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

public final class ToonEffect extends LibraryEffect {
    public ToonEffect(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter(threshold, quantizationLevels));
    }
}
