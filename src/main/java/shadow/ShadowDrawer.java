/*
 * Holds the path, paints and three related colours used to draw a shadow. All three colours come
 * from one base colour and differ only in alpha. updateColors recomputes them and recolours
 * primaryPaint, and the constructor first seeds them from black.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {

  public int primaryColor;
  public int secondaryColor;
  public int tertiaryColor;

  public final Path shadowPath = new Path();
  public final Paint transparentPaint = new Paint();
  public final Paint primaryPaint = new Paint();
  public final Paint fillPaint;
  public final Paint copyPaint;

  public ShadowDrawer() {
    // Field initializers have already created primaryPaint, so updateColors can safely recolour it
    // here.
    updateColors(Color.BLACK);

    transparentPaint.setColor(Color.TRANSPARENT);

    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    // The Paint copy constructor gives copyPaint fillPaint's flags and style, but the two objects
    // stay independent afterwards.
    copyPaint = new Paint(fillPaint);
  }

  public static final int[] shadowColors = new int[3];
  public static final float[] shadowStops = { 0, 0.5f, 1.0f };

  public static final int[] ambientColors = new int[4];
  public static final float[] ambientStops = { 0, 0, 0.5f, 1.0f };

  public void updateColors(int baseColor) {
    // 0x44 is 68 of 255, about 27% opacity. 0x14 is 20, about 8%. Tertiary is fully transparent.
    primaryColor = ColorUtils.setAlphaComponent(baseColor, 0x44);
    secondaryColor = ColorUtils.setAlphaComponent(baseColor, 0x14);
    tertiaryColor = ColorUtils.setAlphaComponent(baseColor, 0);

    primaryPaint.setColor(primaryColor);
  }
}
