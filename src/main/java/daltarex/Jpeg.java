package daltarex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

/**
 * A JPEG picture held as its encoded bytes.
 */
public class Jpeg implements Parcelable {
    public byte[] jpegBytes;

    public Jpeg(byte[] jpegBytes) {
        this.jpegBytes = jpegBytes;
    }

    /**
     * Mirrors the picture left to right and encodes it again at full quality. Bytes that do not
     * decode are kept as they are.
     */
    public final void mirror() {
        Bitmap picture = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        // Bytes that do not decode leave jpegBytes untouched, and no exception is thrown.
        if (picture == null) return;
        Matrix mirror = new Matrix();
        mirror.setScale(-1f, 1f);
        // createBitmap places the flipped image back at the origin, so the negative scale needs no
        // translation.
        Bitmap mirrored = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), mirror, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each call decodes and encodes the picture again, even at quality 100.
        mirrored.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpegBytes = out.toByteArray();
    }

    public final byte[] getJpegBytes() {
        return jpegBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the encoded bytes go into the parcel; describeContents is 0 because there are no
        // file descriptors.
        parcel.writeByteArray(jpegBytes);
    }
}
