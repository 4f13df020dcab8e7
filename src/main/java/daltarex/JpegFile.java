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

    /**
     * The whole file is read into memory when the object is constructed.
     */
    public JpegFile(@NonNull File file2) throws IOException {
        super(readBytes(file2));
        this.file = file2;
    }

    private static byte[] readBytes(File file2) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file2);
        byte[] bArr = new byte[fileInputStream.available()];
        fileInputStream.read(bArr);
        fileInputStream.close();
        return bArr;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        File file2 = this.file;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            fileOutputStream.write(b());
            fileOutputStream.close();
        } catch (IOException e) {
        }
        parcel.writeString(file2.getAbsolutePath());
    }
}
