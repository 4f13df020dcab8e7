/*
 * A third progress listener that dispatches on a fixed index to one filter parameter, with a
 * fallback that shows the raw value in a TextView. WBFilter attaches it with index 9, which feeds
 * the bounds 2000 and 8000 into setTemperatureProgress. As with the other listeners, the target's
 * type is checked only by the cast in the chosen case.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.widget.TextView;

import app.ui.ProgressSlider;

public final class SliderValueListener implements ProgressSlider.ProgressListener {

    public final int caseIndex;
    public final Object target;

    public SliderValueListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onProgress(int value) {

        switch (caseIndex) {
            case 0:
                ContrastFilter.applyContrastProgress((ContrastFilter) target, value);
                break;
            case 1:
                EmbossFilter embossFilter = (EmbossFilter) target;
                embossFilter.setIntensity(Adjusters.toRange(0f, 4f, value));
                break;
            case 2:
                HalftoneFilter halftoneFilter = (HalftoneFilter) target;
                halftoneFilter.setFractionalWidthOfAPixel(Adjusters.toRange(0.01f, 0.1f, value));
                break;
            case 3:
                HighlightShadowFilter highlightShadowFilter = (HighlightShadowFilter) target;
                highlightShadowFilter.setShadows(Adjusters.toRange(0f, 1f, value));
                break;
            case 4:
                LuminanceThresholdFilter luminanceThresholdFilter = (LuminanceThresholdFilter) target;
                luminanceThresholdFilter.setThreshold(Adjusters.toRange(0f, 1f, value));
                break;
            case 5:
                PosterizeFilter.adjustLevels((PosterizeFilter) target, value);
                break;
            case 6:
                RGBFilter.adjustBlue((RGBFilter) target, value);
                break;
            case 7:
                SolarizeFilter solarizeFilter = (SolarizeFilter) target;
                solarizeFilter.setThreshold(Adjusters.toRange(0f, 1f, value));
                break;
            case 8:
                VibranceFilter vibranceFilter = (VibranceFilter) target;
                // Bounds are asymmetric, reaching 1.2 below zero but 2 above it.
                vibranceFilter.setVibrance(Adjusters.toRange(-1.2f, 2f, value));
                break;
            case 9:
                WBFilter wbFilter = (WBFilter) target;
                wbFilter.setTemperatureProgress(Adjusters.toRange(2000f, 8000f, value));
                break;
            // Any index outside 0 to 9 expects a TextView and writes the unmapped progress as
            // text, so 42 becomes "42".
            default:
                ((TextView) target).setText(String.valueOf(value));
                break;
        }

    }
}
