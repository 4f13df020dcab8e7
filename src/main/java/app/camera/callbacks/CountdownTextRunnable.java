/*
 * Runnable that sets a TextView to the countdown digit for one tick.
 */
package app.camera.callbacks;

import android.widget.TextView;

public final class CountdownTextRunnable implements Runnable {
    public final int count;
    public final TextView view;

    public CountdownTextRunnable(TextView textView, int i) {
        this.view = textView;
        this.count = i;
    }

    @Override
    public final void run() {
        // Tick 0 shows "10" and tick 9 shows "1", so ten ticks count down from 10 to 1.
        String valueOf = String.valueOf(10 - this.count);
        this.view.setText(valueOf);
    }
}
