package overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import app.camera2.ColorResources;
import app.ui.ImageUtils;

/**
 * Holds the paints and the latest angles and alignment flag that OrientationListener writes in for
 * drawing.
 */
public final class LevelOverlay {
    public final Paint levelPaint;
    public final Paint referencePaint;
    public final Paint textPaint;
    public final float circleRadius;
    public int anchorX = 0;
    public int anchorY = 0;
    public float azimuth = 0.0f;
    public float pitch = 0.0f;
    public boolean aligned = false;
    // Which quarter turn (0..3) the alignment check is made against
    public int modeIndex = 0;
    // What the preview draws: whether the level shows, the view's size, the quarter turn it is
    // drawn for, the length of its lines, and the device's roll (left/right tilt) in degrees.
    public boolean enabled = true;
    public int viewWidth;
    public int viewHeight;
    public int orientation = 0;
    public float lineLength;
    public float roll = 0.0f;

    public LevelOverlay(Context context) {
        levelPaint = new Paint();
        levelPaint.setColor(context.getColor(ColorResources.selected));
        levelPaint.setStrokeWidth(5f);
        levelPaint.setStyle(Paint.Style.STROKE);
        referencePaint = new Paint();
        referencePaint.setColor(Color.WHITE);
        referencePaint.setStrokeWidth(5f);
        referencePaint.setStyle(Paint.Style.STROKE);
        // The radius is given as 80 dp and turned into pixels, so the circle keeps the same
        // physical size on any screen density.
        circleRadius = ImageUtils.dpToPx(context, 80);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40f);
        textPaint.setFakeBoldText(true);
        lineLength = 2 * circleRadius;
    }
}
