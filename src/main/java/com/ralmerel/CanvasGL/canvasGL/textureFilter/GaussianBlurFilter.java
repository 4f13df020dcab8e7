package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Two-pass Gaussian blur; blurSize scales the sampling step.
 */
public class GaussianBlurFilter extends TwoPassTextureSamplingFilter {
    /**
     * At 1 the sampling step is unscaled.
     */
    private float blurSize = 1f;

    public final void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    public final float getBlurSize() {
        return blurSize;
    }
}
