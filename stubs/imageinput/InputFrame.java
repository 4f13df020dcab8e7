// Stand-in for ML Kit's input image (not served here): a bitmap to segment.
package imageinput;

import android.graphics.Bitmap;

public final class InputFrame {
    public final Bitmap bitmap;
    public int rotation;
    public int width;
    public int height;
    public int format;

    private InputFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputFrame fromBitmap(Bitmap bitmap) {
        return new InputFrame(bitmap);
    }
}
