package app.camera.callbacks;

import android.widget.TextView;

import com.ralmerel.camera.activities.CameraActivity;

/**
 * Countdown tick for the ten-second timer: tick n shows 10 − n, so ticks 0 to 9 show 10 down to 1.
 */
public final class CountdownTextRunnable implements Runnable {
    public final int count;
    public final TextView view;

    public CountdownTextRunnable(TextView textView, int i) {
        this.view = textView;
        this.count = i;
    }

    @Override
    public final void run() {
        int i = CameraActivity.DEFAULT_POSITION;
        String valueOf = String.valueOf(10 - this.count);
        this.view.setText(valueOf);
    }
}
