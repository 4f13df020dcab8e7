// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Turns an input bitmap upright.
package imaging;

import android.graphics.Bitmap;

public final class BitmapConverter {
    public static Bitmap convert(Bitmap bitmap, int rotation, int width, int height) {
        return bitmap;
    }
}
