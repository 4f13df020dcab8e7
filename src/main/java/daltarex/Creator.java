/*
 * Rebuilds a JpegFile from a parcel by reading the stored path and loading that file.
 */
package daltarex;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

public final class Creator implements Parcelable.Creator<JpegFile> {
    public Creator() {
    }

    @Override
    public final JpegFile createFromParcel(Parcel parcel) {
        try {
            // If reading the file throws IOException, null is returned in place of a JpegFile.
            return new JpegFile(new File(parcel.readString()));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final JpegFile[] newArray(int size) {
        return new JpegFile[size];
    }
}
