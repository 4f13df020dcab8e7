/*
 * Runs GPUImage's Laplacian edge filter, which takes no parameters.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;

public final class LaplacianEffect extends LibraryEffect {
    public LaplacianEffect() {
        super(new GPUImageLaplacianFilter());
    }
}
