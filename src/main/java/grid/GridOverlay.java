package grid;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.ui.ImageUtils;

/**
 * The rule-of-thirds lines drawn over the preview: one horizontal and one vertical line, drawn twice
 * each, half-transparent white.
 */
public final class GridOverlay {
    public final Drawable horizontalLine;
    public final Drawable verticalLine;
    public final float lineThickness;

    public GridOverlay(Context context) {
        // 0x80FFFFFF is white at alpha 0x80, about half opacity. Each line has its own drawable so
        // their bounds are set apart.
        horizontalLine = new ColorDrawable(0x80FFFFFF);
        verticalLine = new ColorDrawable(0x80FFFFFF);
        // One dp in pixels, e.g. 3 px at density 3.
        lineThickness = ImageUtils.dpToPx(context, 1);
    }
}
