package app.camera.ui;

import app.ui.ProgressSlider;

/**
 * Maps exposure slider progress back to the camera's value range.
 */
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
        int flag = ProControlsFragment.DEFAULT_FLAG;
        ProControlsFragment owner = this.owner;

        // slider progress is offset from the minimum, clamp it to the supported range
        int range = this.minValue;
        // Progress 0 maps to min. For example, with min -12, progress 24 gives 12. The result is
        // clamped to min and max.
        progress += range;
        if (progress < range) progress = range;
        range = this.maxValue;
        if (progress > range) progress = range;
        owner.cameraController.setBurstCount(progress);
    }
}
