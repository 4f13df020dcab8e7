// Stand-in for ML Kit's input image (not served here): a bitmap to segment.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    public final Bitmap bitmap;
    public int rotation;
    public int width;
    public int height;
    public int format;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputImage fromBitmap(Bitmap bitmap) {
        // Width, height and rotation stay 0 here, unlike ML Kit's InputImage, which takes its size
        // from the bitmap.
        return new InputImage(bitmap);
    }
}
