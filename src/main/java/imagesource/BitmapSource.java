package imagesource;

import android.graphics.Bitmap;

/**
 * A decoded picture to save.
 */
public class BitmapSource extends ImageSource {
    public final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        // Always named .jpg, whatever the bitmap holds.
        super(".jpg");
        this.bitmap = bitmap;
    }
}
