/*
 * Slider listener that writes each progress value into its label, as a plain integer at scale 1.0
 * and otherwise scaled to one decimal in the default locale, so 7 at 0.5 shows 3.5.
 */
package app.camera.ui;

import android.widget.TextView;

import java.util.Locale;

import app.ui.ProgressSlider;

public final class ProgressLabelUpdater implements ProgressSlider.ProgressListener {

    public final float scale;
    public final TextView label;

    public ProgressLabelUpdater(float sc, TextView lb) {
        this.scale = sc;
        this.label = lb;
    }

    @Override
    public final void onProgress(int value) {
        if (scale == 1.0f) {
            label.setText(String.valueOf(value));
        } else {
            label.setText(String.format(
                    Locale.getDefault(), "%.1f", value * scale));
        }
    }

}
