package countdown;

import android.widget.TextView;

/**
 * Countdown ticks chosen by kind. Kind 2 is the three-second timer: tick n shows 3 - n.
 */
public final class CountdownTickRunnable implements Runnable {
    public final int tick;
    public final int kind;
    public final TextView view;

    public CountdownTickRunnable(int tick, int kind, TextView view) {
        this.tick = tick;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Tick 0 shows 3, tick 1 shows 2 and tick 2 shows 1.
                view.setText(String.valueOf(3 - tick));
                return;
            default:
                // An unknown kind fails only when the runnable runs, not when it is built.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
