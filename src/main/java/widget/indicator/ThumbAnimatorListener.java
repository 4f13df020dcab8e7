/*
 * On each animation frame, computes a new offset from targetOffset and the animator's value, hands
 * it to the seek bar's update calls, refreshes the indicator when present, and redraws.
 */
package widget.indicator;

import android.animation.ValueAnimator;

import com.warkiz.widget.IndicatorSeekBar;

public final class ThumbAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

    public final IndicatorSeekBar seekBar;
    public final float targetOffset;
    public final int index;

    public ThumbAnimatorListener(IndicatorSeekBar seekBar, float targetOffset, int index) {
        this.seekBar = seekBar;
        this.targetOffset = targetOffset;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        seekBar.q = seekBar.E;
        // The sign is chosen by comparison. For targetOffset 100 and animated value 30, a positive
        // difference gives 70; otherwise, 130.
        if ((targetOffset - seekBar.J[index]) > 0) {
            // The animator must produce Float values, since getAnimatedValue is cast to float.
            seekBar.E = targetOffset - (float) animation.getAnimatedValue();
        } else {
            seekBar.E = targetOffset + (float)animation.getAnimatedValue();
        }
        seekBar.r(seekBar.E);
        seekBar.t(true);
        ProgressIndicator indicatorView = seekBar.a0;
        if ((indicatorView != null) && seekBar.d0) {
            indicatorView.refresh();
            seekBar.v();
        }
        seekBar.invalidate();
    }

}
