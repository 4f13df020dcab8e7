/*
 * Dispatches progress on a fixed index in the same way as FilterAdjustListener, but covers a
 * different set of filter parameters plus a camera colour gain. The target is an Object, so the
 * cast in each case decides the expected type. VignetteFilter uses index 9 for its start value and
 * WBFilter uses index 10 for tint. A wrong pairing fails with ClassCastException when progress is
 * first reported.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import app.camera.ui.ProControlsFragment;

import app.ui.ProgressSlider;

public final class SliderAdjustListener implements ProgressSlider.ProgressListener {

    public final int caseIndex;
    public final Object target;

    public SliderAdjustListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onProgress(int value) {

        switch (caseIndex) {
            case 0:
                CrosshatchFilter crosshatchFilter = (CrosshatchFilter) target;
                crosshatchFilter.setSpacing(Adjusters.toRange(0f, 0.06f, value));
                break;
            case 1:
                ExposureFilter.setExposureProgress((ExposureFilter) target, value);
                break;
            case 2:
                HazeFilter hazeFilter = (HazeFilter) target;
                hazeFilter.setDistance(Adjusters.toRange(-0.3f, 0.3f, value));
                break;
            case 3:
                HighlightShadowFilter highlightShadowFilter = (HighlightShadowFilter) target;
                // Bounds are passed as 1 then 0, the reverse order of the shadows call in
                // SliderValueListener.
                highlightShadowFilter.setHighlights(Adjusters.toRange(1f, 0f, value));
                break;
            case 4:
                MonochromeFilter monochromeFilter = (MonochromeFilter) target;
                monochromeFilter.setIntensity(Adjusters.toRange(0f, 1f, value));
                break;
            case 5:
                RGBFilter.adjustGreen((RGBFilter) target, value);
                break;
            case 6:
                SaturationFilter.adjustSaturation((SaturationFilter) target, value);
                break;
            case 7:
                SwirlFilter.adjustAngle((SwirlFilter) target, value);
                break;
            case 8:
                ToonFilter toonFilter = (ToonFilter) target;
                toonFilter.setThreshold(Adjusters.toRange(0f, 1f, value));
                break;
            case 9:
                VignetteFilter vignetteFilter = (VignetteFilter) target;
                vignetteFilter.setVignetteStart(Adjusters.toRange(0f, 1f, value));
                break;
            case 10:
                WBFilter wbFilter = (WBFilter) target;
                wbFilter.setTintProgress(Adjusters.toRange(0f, 100f, value));
                break;
            // Any index outside 0 to 10 expects a ProControlsFragment and turns the value into a
            // colour temperature before asking for gains. Value 0 gives 3000, 50 gives 14000 and
            // 100 gives 25000. The int cast truncates, so 33 gives 33 × 22000 / 100 + 3000 =
            // 10260.
            default:
                ((ProControlsFragment) target).cameraController.setColorGains(ProControlsFragment.colorTempToGains((int) (value * 22000f / 100f + 3000f)));
                break;
        }

    }
}
