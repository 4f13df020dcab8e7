package app.filter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * A 4x4 colour matrix mixed in by intensity, or a zoom blur around a centre.
 */
public final class ColorMatrixEffect extends LibraryEffect {
    /**
     * The library takes intensity first and the matrix second.
     */
    public ColorMatrixEffect(float[] colorMatrix, float intensity) {
        super(new GPUImageColorMatrixFilter(intensity, colorMatrix));
    }

    /**
     * The same class with a different filter; the library takes the centre before the blur size.
     */
    public ColorMatrixEffect(float blurSize, PointF center) {
        super(new GPUImageZoomBlurFilter(center, blurSize));
    }
}
