package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import app.ui.ProgressSlider;

/**
 * SliderAdjustListener under the name the pro mode's white-balance row uses (its case 11: progress
 * 0 to 100 is a colour temperature from 3000 K to 25000 K, sent to the camera as colour gains).
 */
public final class WbSeekListener implements ProgressSlider.ProgressListener {
    public final SliderAdjustListener listener;

    public WbSeekListener(Object target, int caseIndex) {
        listener = new SliderAdjustListener(target, caseIndex);
    }

    @Override
    public void onProgress(int progress) {
        // Forwards each progress value unchanged to the wrapped listener, built with the given
        // target and case index.
        listener.onProgress(progress);
    }
}
