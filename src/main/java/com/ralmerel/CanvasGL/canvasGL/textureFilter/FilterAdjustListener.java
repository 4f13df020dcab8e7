/*
 * Routes one slider's progress value to one filter setting, chosen by a fixed index given at
 * construction. Each filter constructor builds a ProgressSlider and attaches this listener with
 * its own index, so the index and the filter's runtime type must match. Each case casts the stored
 * filter, and a mismatch throws ClassCastException only when the slider first reports progress,
 * not at construction. Most cases pass the raw value with a lower and an upper bound to
 * Adjusters.toRange and hand the result to a setter; the rest delegate to a static helper on the
 * filter class.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import app.ui.ProgressSlider;

public final class FilterAdjustListener implements ProgressSlider.ProgressListener {

    /**
     * Selects the switch branch and stays fixed for the listener's lifetime.
     */
    public final int caseIndex;
    public final BasicTextureFilter filter;

    public FilterAdjustListener(BasicTextureFilter filter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.filter = filter;
    }

    @Override
    public final void onProgress(int value) {
        switch (caseIndex) {
            case 0:
                ColorMatrixFilter colorMatrixFilter = (ColorMatrixFilter) filter;
                colorMatrixFilter.setAmount(Adjusters.toRange(0.f, 1.f, value));
                break;
            case 1:
                CrosshatchFilter crosshatchFilter = (CrosshatchFilter) filter;
                crosshatchFilter.setLineWidth(Adjusters.toRange(0f, 0.006f, value));
                break;
            case 2:
                // gamma相机参数范围是[0, 3]
                GammaFilter gammaFilter = (GammaFilter) filter;
                gammaFilter.setGamma(Adjusters.toRange(0f, 3f, value));
                break;
            case 3:
                HazeFilter hazeFilter = (HazeFilter) filter;
                hazeFilter.setSlope(Adjusters.toRange(-0.3f, 0.3f, value));
                break;
            case 4:
                KuwaharaFilter kuwaharaFilter = (KuwaharaFilter) filter;
                // The int cast truncates toward zero, so a mapped 4.9 becomes radius 4.
                kuwaharaFilter.setRadius((int) Adjusters.toRange(1f, 10f, value));
                break;
            case 5:
                PixelationFilter.adjustPixelSize((PixelationFilter) filter, value);
                break;
            case 6:
                RGBFilter.adjustRed((RGBFilter) filter, value);
                break;
            case 7:
                SharpenFilter.applySharpnessProgress((SharpenFilter) filter, value);
                break;
            case 8:
                SwirlFilter.adjustRadius((SwirlFilter) filter, value);
                break;
            case 9:
                ToonFilter toonFilter = (ToonFilter) filter;
                toonFilter.setQuantizationLevels(Adjusters.toRange(1f, 20f, value));
                break;
            case 10:
                VignetteFilter vignetteFilter = (VignetteFilter) filter;
                vignetteFilter.setVignetteEnd(Adjusters.toRange(0f, 1f, value));
                break;
            // Any index outside 0 to 10 lands here, which is how ZoomBlurFilter's index 11 reaches
            // setBlurSize.
            default:
                ZoomBlurFilter zoomBlurFilter = (ZoomBlurFilter) filter;
                zoomBlurFilter.setBlurSize(Adjusters.toRange(0f, 5f, value));
                break;
        }
    }
}
