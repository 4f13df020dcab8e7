/*
 * A white-tinted seek bar that fans each progress change out to listeners added through
 * addListener. It also keeps the last value set through setProgress as a default value.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

/**
 * Seek bar that notifies its registered listeners of progress changes.
 */
public final class ProgressSlider extends AppCompatSeekBar {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Raw list filled only through addListener, which keeps every element a ProgressListener, as
     * ProgressConsumer requires. Listeners are called in the order they were added, and adding the
     * same listener twice makes it fire twice.
     */
    public final ArrayList listeners = new ArrayList();
    public int defaultValue;

    public ProgressSlider(Context context) {
        super(context, null);

        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls alike; the fromUser flag is
                // ignored.
                listeners.forEach(new ProgressConsumer(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // SRC_IN keeps each drawable's shape and replaces its color with white.
        getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    public final void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public int getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Assigned after super.setProgress, so listeners notified during that call still read the
        // previous default value. Progress from user drags never changes it.
        this.defaultValue = progress;
    }
}
