package androidx.appcompat.widget;

import encoder.AudioEncoder;

/**
 * The app's merged lambda placed in this package: kind picks what run() does with target.
 */
public final class y0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                // The audio thread of a recording.
                ((AudioEncoder) target).record();
                break;
            default:
                break;
        }
    }
}
