// Stand-in for IndicatorSeekBar 2.x (not served; widget/indicator holds parts of it): a horizontal
// seek bar between min and max with an optional number of ticks that the thumb snaps to, a bubble
// above the thumb showing the value, and a listener told of every move. The short field and method
// names are the ones the library's parts in widget/indicator use: E is the thumb's x, q its x before
// the last move, J the ticks' x, a0 the bubble (shown while d0), r(x) sets the value from an x,
// t(fromUser) tells the listener and v() moves the bubble over the thumb.
package com.warkiz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

import widget.indicator.IndicatorAttrs;
import widget.indicator.ProgressIndicator;
import widget.indicator.ThumbAnimatorListener;

public class IndicatorSeekBar extends View {
    public float q;
    public float E;
    public float[] J = new float[0];
    public ProgressIndicator a0;
    public boolean d0;
    public float min = 0f;
    public float max = 100f;
    public float progress = 0f;
    public int tickCount = 0;
    public int decimalScale = 1;
    public OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = SizeUtils.dp2px(context, 8);
        // Only these five attributes are read; the library also applies its color, size and
        // tick-style attributes, such as isb_thumb_color, which this stub ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, IndicatorAttrs.IndicatorSeekBar);
        min = a.getFloat(IndicatorAttrs.IndicatorSeekBar_isb_min, min);
        max = a.getFloat(IndicatorAttrs.IndicatorSeekBar_isb_max, max);
        progress = a.getFloat(IndicatorAttrs.IndicatorSeekBar_isb_progress, min);
        tickCount = a.getInt(IndicatorAttrs.IndicatorSeekBar_isb_ticks_count, 0);
        d0 = a.getInt(IndicatorAttrs.IndicatorSeekBar_isb_show_indicator, 1) != 0;
        a.recycle();
        if (d0) {
            a0 = new ProgressIndicator(context, this);
        }
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setDecimalScale(int scale) {
        decimalScale = scale;
    }

    public void setMax(float max) {
        this.max = Math.max(min, max);
        layoutTicks();
        setZoomLevel(progress, false);
    }

    public void setMin(float min) {
        this.min = Math.min(max, min);
        layoutTicks();
        setZoomLevel(progress, false);
    }

    public void setTickCount(int count) {
        tickCount = count;
        layoutTicks();
    }

    public float getProgressFloat() {
        return new BigDecimal(progress).setScale(decimalScale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Moves the thumb to this value; the listener is told only when notify is set.
     */
    public void setZoomLevel(float value, boolean notify) {
        progress = Math.max(min, Math.min(max, value));
        q = E;
        E = valueToX(progress);
        if (notify) {
            t(false);
        }
        v();
        invalidate();
    }

    public void s(float value, boolean notify) {
        setZoomLevel(value, notify);
    }

    public void r(float x) {
        float width = Math.max(1f, trackEnd() - trackStart());
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / width));
        progress = min + fraction * (max - min);
    }

    public void t(boolean fromUser) {
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progressFloat = getProgressFloat();
            params.progress = Math.round(progress);
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    public void v() {
        if (a0 != null && d0) {
            a0.refresh();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutTicks();
        E = valueToX(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Fixed widths and colors, unlike the library, which draws the track, ticks and thumb with
        // the colors and sizes set in the layout attributes.
        paint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        paint.setColor(0x80FFFFFF);
        canvas.drawLine(trackStart(), y, trackEnd(), y, paint);
        paint.setColor(0xFFFFC107);
        canvas.drawLine(trackStart(), y, E, y, paint);
        for (float tick : J) {
            canvas.drawCircle(tick, y, thumbRadius / 4, paint);
        }
        canvas.drawCircle(E, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                q = E;
                E = Math.max(trackStart(), Math.min(trackEnd(), event.getX()));
                r(E);
                t(true);
                v();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToTick();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapToTick() {
        if (J.length < 2) {
            return;
        }
        int nearest = 0;
        for (int i = 1; i < J.length; i++) {
            if (Math.abs(J[i] - E) < Math.abs(J[nearest] - E)) {
                nearest = i;
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, Math.abs(J[nearest] - E));
        animator.setDuration(100);
        animator.addUpdateListener(new ThumbAnimatorListener(this, J[nearest], nearest));
        animator.start();
    }

    private void layoutTicks() {
        if (tickCount < 2) {
            J = new float[0];
            return;
        }
        J = new float[tickCount];
        for (int i = 0; i < tickCount; i++) {
            J[i] = trackStart() + (trackEnd() - trackStart()) * i / (tickCount - 1);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        float range = max - min;
        float fraction = range <= 0 ? 0f : (value - min) / range;
        return trackStart() + fraction * (trackEnd() - trackStart());
    }
}
