package screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ralmerel.common.ImageSize;

/**
 * The size of the device's screen in pixels, long side first like the camera's sizes (so a
 * 1080x2400 portrait screen gives 2400x1080 and its ratio 20:9 compares with a preview size).
 */
public final class ScreenUtils {

    public static ImageSize getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes the system bars, so this is the full panel, not the app window.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Long side first, so portrait and landscape give the same size.
        return new ImageSize(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
    }
}
