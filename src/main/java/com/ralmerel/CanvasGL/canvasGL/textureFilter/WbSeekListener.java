package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import app.camera.ui.ProControlsFragment;
import app.ui.ProgressSlider;

/**
 * Pro mode's slider listeners, chosen by kind. Kind 11 is the white-balance slider: progress 0 to
 * 100 is a colour temperature from 3000 K to 25000 K, sent to the camera as colour gains.
 */
public final class WbSeekListener implements ProgressSlider.ProgressListener {
    public final ProControlsFragment owner;
    public final int kind;

    public WbSeekListener(ProControlsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgress(int progress) {
        switch (kind) {
            case 11:
                if (owner.cameraController != null) {
                    owner.cameraController.setColorGains(ProControlsFragment.colorTempToGains(3000 + (22000 * progress) / 100));
                }
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
