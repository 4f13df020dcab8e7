/*
 * Holds JPEG bytes read from a file, together with that file, and parcels itself as only the file
 * path. Writing to a parcel first saves the current bytes back to the file, so the Creator on the
 * receiving side reloads them from there.
 */
package daltarex;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JpegFile extends Jpeg {
    public static final Parcelable.Creator<JpegFile> CREATOR = new daltarex.Creator();
    public final File file;

    public JpegFile(@NonNull File file) throws IOException {
        // The whole file is read before the superclass constructor receives the bytes.
        super(readBytes(file));
        this.file = file;
    }

    private static byte[] readBytes(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] bytes = new byte[fileInputStream.available()];
        fileInputStream.read(bytes);
        fileInputStream.close();
        return bytes;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(getJpegBytes());
            fileOutputStream.close();
        } catch (IOException e) {
        }
        // The path is written even when saving the bytes failed.
        parcel.writeString(file.getAbsolutePath());
    }
}
