package utils;

import android.content.Context;

import app.ui.ImageUtils;

/**
 * Density conversions for the camera screen's touch thresholds.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        // Delegates unchanged, so rounding is whatever ImageUtils does.
        return ImageUtils.dpToPx(context, dp);
    }
}
