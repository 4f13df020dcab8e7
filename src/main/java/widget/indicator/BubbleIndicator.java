/*
 * A custom view that draws a filled teardrop bubble with centered text. The constructor builds the
 * shape once from the text size, and onMeasure reports that fixed size. setProgress stores new
 * text and requests a redraw through onDraw.
 */
package widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.warkiz.widget.SizeUtils;

/**
 * Bubble-shaped view that shows the progress text.
 */
public final class BubbleIndicator extends View {

    public String text;
    public float bubbleHeight;
    public float textHeight;
    public float bubbleSize;
    public Path bubblePath;
    public Paint paint;
    public final int textColor;
    public final int bubbleColor;

    public BubbleIndicator(Context cxt, float textSize, int textColor, int bubbleColor) {
        super(cxt, null, 0);
        this.textColor = textColor;
        this.bubbleColor = bubbleColor;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        Rect rect = new Rect();
        // Width is the bounds of the sample string "1000" plus 4dp, raised to at least 36dp. For
        // example, if 36dp is 72px and sample plus padding is 58px, the bubble is 72px.
        paint.getTextBounds("1000", 0, 4, rect);
        bubbleSize = rect.width()+SizeUtils.dp2px(cxt, 4);
        int minSize = SizeUtils.dp2px(cxt,36);
        if(bubbleSize < minSize){
            bubbleSize = minSize;
        }
        textHeight = rect.height();
        // Making the height 1.2 times the width leaves room below the circle for the point.
        bubbleHeight = bubbleSize * 1.2f;
        bubblePath = new Path();
        RectF bubbleRect = new RectF(0, 0, bubbleSize, bubbleSize);
        // The arc runs from 135 degrees (lower left) clockwise 270 degrees to 45 degrees (lower
        // right), leaving the bottom open. The line to (size/2, height) and close form the point.
        bubblePath.arcTo(bubbleRect, 135, 270);
        bubblePath.lineTo(bubbleSize/2, bubbleHeight);
        bubblePath.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        paint.setColor(bubbleColor);
        canvas.drawPath(bubblePath, paint);
        paint.setColor(textColor);
        // The baseline is half the height plus a quarter of the text height, e.g. 86.4/2 + 20/4 =
        // 48.2px for a 72px bubble with 20px text.
        canvas.drawText(text, bubbleSize/2, (bubbleHeight/2) + (textHeight/4), paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int)bubbleSize, (int)bubbleHeight);
    }

    public void setProgress(String text) {
        this.text = text;
        invalidate();
    }

}
