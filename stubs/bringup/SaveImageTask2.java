// Bring-up bridge, not a library stand-in: app/camera2/SaveImageTask2.java cannot compile until the
// camera controller (Camera2, issue 5) does, and ImageSaver.saveBitmapAsync needs the class. This copy
// holds only its default case (a bitmap written to a temp file). Delete this file when
// app/camera2/SaveImageTask2.java leaves the compiler excludes.
package app.camera2;

import android.graphics.Bitmap;
import android.net.Uri;

import imagesaver.ImageSaver;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

public final class SaveImageTask2 implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    public SaveImageTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        ImageSaver imageSaver = (ImageSaver) first;
        Bitmap bitmap = (Bitmap) second;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return imageSaver.writeStream(out, bitmap.hasAlpha());
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }
}
