package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import app.camera.ui.ProControlsFragment;

import app.ui.ProgressSlider;

/**
 * The case numbers overlap those of the other two listeners but select different parameters. The
 * index and the listener class must therefore be chosen together.
 */
public final class SliderAdjustListener implements ProgressSlider.ProgressListener {

    public final int caseIndex;
    public final Object target;

    public SliderAdjustListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onProgress(int value) {
        int i = this.caseIndex;
        Object thisTarget = this.target;

        switch (i) {
            case 0:
                CrosshatchFilter crosshatchFilter = (CrosshatchFilter) thisTarget;
                crosshatchFilter.setSpacing(Adjusters.toRange(0f, 0.06f, value));
                break;
            case 1:
                ExposureFilter.setExposureProgress((ExposureFilter) thisTarget, value);
                break;
            case 2:
                HazeFilter hazeFilter = (HazeFilter) thisTarget;
                hazeFilter.setDistance(Adjusters.toRange(-0.3f, 0.3f, value));
                break;
            case 3:
                HighlightShadowFilter highlightShadowFilter = (HighlightShadowFilter) thisTarget;
                // The bounds are passed high to low, the reverse of every other branch here.
                highlightShadowFilter.setHighlights(Adjusters.toRange(1f, 0f, value));
                break;
            case 4:
                MonochromeFilter monochromeFilter = (MonochromeFilter) thisTarget;
                monochromeFilter.setIntensity(Adjusters.toRange(0f, 1f, value));
                break;
            case 5:
                RGBFilter.adjustGreen((RGBFilter) thisTarget, value);
                break;
            case 6:
                SaturationFilter.adjustSaturation((SaturationFilter) thisTarget, value);
                break;
            case 7:
                SwirlFilter.adjustAngle((SwirlFilter) thisTarget, value);
                break;
            case 8:
                ToonFilter toonFilter = (ToonFilter) thisTarget;
                toonFilter.setThreshold(Adjusters.toRange(0f, 1f, value));
                break;
            case 9:
                VignetteFilter vignetteFilter = (VignetteFilter) thisTarget;
                vignetteFilter.setVignetteStart(Adjusters.toRange(0f, 1f, value));
                break;
            case 10:
                WBFilter wbFilter = (WBFilter) thisTarget;
                wbFilter.setTintProgress(Adjusters.toRange(0f, 100f, value));
                break;
            default:
                ((ProControlsFragment) thisTarget).cameraController.setColorGains(ProControlsFragment.colorTempToGains((int) (value * 22000f / 100f + 3000f)));
                break;
        }

    }
}
