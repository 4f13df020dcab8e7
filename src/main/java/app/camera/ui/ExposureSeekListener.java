/*
 * Forwards exposure slider progress to the camera controller as a compensation value, clamped to
 * the bounds given at construction.
 */
package app.camera.ui;

import app.ui.ProgressSlider;

public final class ExposureSeekListener implements ProgressSlider.ProgressListener {
    public final ProControlsFragment owner;
    public final int minValue;
    public final int maxValue;

    public ExposureSeekListener(ProControlsFragment owner, int minValue, int maxValue) {
        this.owner = owner;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final void onProgress(int progress) {
        ProControlsFragment owner = this.owner;

        // clamp the slider progress to the supported range
        int range = this.minValue;
        // With bounds -12 to 12, a progress of 15 becomes 12 and -20 becomes -12.
        if (progress < range) progress = range;
        range = this.maxValue;
        if (progress > range) progress = range;
        // The controller is used without a null check, so it must exist while the slider is live.
        owner.cameraController.setExposureCompensation(progress);
    }
}
