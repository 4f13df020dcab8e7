/*
 * Turns focus slider progress into a focus distance by taking progress as a percentage of
 * minFocus.
 */
package app.camera.ui;

import app.ui.ProgressSlider;

public final class FocusSeekListener implements ProgressSlider.ProgressListener {
    public final ProControlsFragment owner;
    public final Float minFocus;

    public FocusSeekListener(ProControlsFragment owner, Float minFocus) {
        this.owner = owner;
        this.minFocus = minFocus;
    }

    @Override
    public final void onProgress(int progress) {
        ProControlsFragment owner = this.owner;

        // For example, minFocus 10.0 and progress 50 give 10 × 50 / 100 = 5.0, and progress 100
        // gives minFocus itself.
        float range = this.minFocus * progress;
        float value = range / 100.0F;
        owner.cameraController.setFocusDistance(value);
    }
}
