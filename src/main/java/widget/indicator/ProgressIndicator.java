package widget.indicator;

import android.content.Context;
import android.graphics.Color;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * The value shown above a seek bar's thumb: a bubble that follows the thumb and shows the value.
 */
public final class ProgressIndicator {
    public final IndicatorSeekBar seekBar;
    public final BubbleIndicator bubble;

    public ProgressIndicator(Context context, IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
        this.bubble = new BubbleIndicator(context, 32f, Color.WHITE, 0xCC333333);
        // Shows the starting value before the first refresh().
        bubble.setProgress(String.valueOf(seekBar.getProgressFloat()));
    }

    /**
     * Shows the seek bar's current value over its thumb.
     */
    public void refresh() {
        bubble.setProgress(String.valueOf(seekBar.getProgressFloat()));
        // Centres the bubble on seekBar.getX() + seekBar.E. For example, x 10, E 100 and width 40
        // give 110 - 20 = 90. Before layout the width is 0, so the bubble's left edge sits on that
        // point.
        bubble.setTranslationX(seekBar.getX() + seekBar.E - bubble.getWidth() / 2f);
    }
}
