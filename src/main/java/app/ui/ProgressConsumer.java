/*
 * A Consumer that passes one fixed progress value to each ProgressSlider.ProgressListener it is
 * given.
 */
package app.ui;

import java.util.function.Consumer;

public final class ProgressConsumer implements Consumer {
    public final int progress;

    public ProgressConsumer(int progress) {
        this.progress = progress;
    }
    /**
     * Because the Consumer type is raw, any element that is not a ProgressListener causes a
     * ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        ((ProgressSlider.ProgressListener) o).onProgress(progress);
    }
}
