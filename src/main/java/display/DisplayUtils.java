package display;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ralmerel.common.ImageSize;

/**
 * Display measurements used to bound decoded pictures.
 */
public final class DisplayUtils {

    /** The display's size in pixels, the largest picture worth decoding for it. */
    public static ImageSize getMaxImageSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are current-orientation pixels, so width and height swap when the device rotates.
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }
}
