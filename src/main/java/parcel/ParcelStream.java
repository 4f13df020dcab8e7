package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

/**
 * A {@link VersionedParcel} backed by a {@link Parcel}.  Each field is written with its length and
 * key in front of its data; the length is patched in once the field is complete.
 */
public final class ParcelStream extends VersionedParcel {
    public final Parcel parcel;

    /** The stream start and end positions.  {@link #startPosition} is initially the same as
     * currentPosition, but will remain constant as {@link #currentPosition} is mutated.
     */
    public final int startPosition;
    public final int endPosition;
    /**
     * Starts at startPosition and moves forward by whole fields as readField reads field headers.
     */
    public int currentPosition;

    /** The stream positions of the length placeholders, by field key.
     */
    public final SparseIntArray positionMap = new SparseIntArray();

    /** The key of the field being written, or -1 if no field was started yet.
     */
    public int markerIndex = -1;

    /** The key of the field last reached while seeking, or -1 if none was reached yet.
     */
    public int currentKey = -1;

    /** The indent string. */
    public final String indent;

    /** Constructs a {@code ParcelStream} over the given {@link Parcel}, from its current position
     * to the end of its data.
     */
    public ParcelStream(Parcel parcel) {
        // Starts with an empty indent and fresh, unshared method and class caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(),
                new ArrayMap<>(), new ArrayMap<>());
    }

    /** Constructs a {@code ParcelStream} for the given {@link Parcel}; position, end, and
     * indent string; and method caches.
     */
    public ParcelStream(Parcel parcel,
                        int startPosition,
                        int endPosition,
                        String indent,
                        ArrayMap<String, Method> readMethods,
                        ArrayMap<String, Method> writeMethods,
                        ArrayMap<String, Class> classMap) {
        super(readMethods, writeMethods, classMap);

        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.currentPosition = startPosition;
        this.indent = indent;
    }

    /** Creates a new {@link ParcelStream} on the same data source.  It starts at the parcel's
     * current data position and ends at this stream's current position, or at this stream's end
     * if the current position has not moved yet; the indent is one level deeper than this
     * stream's indent.
     *
     * <p>The method and class caches of this stream are shared with the new stream.
     */
    @Override
    public final ParcelStream createSubParcel() {
        return new ParcelStream(
                parcel,
                parcel.dataPosition(),
                currentPosition == startPosition ? endPosition : currentPosition,
                indent + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int length = parcel.readInt();
        byte[] bytes;
        // A negative length means null. writeByteArray writes -1 for null.
        if (length < 0) {
            bytes = null;
        } else {
            bytes = new byte[length];
            parcel.readByteArray(bytes);
        }

        return bytes;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean readField(int key) {
        while (currentPosition < endPosition) {
            if (currentKey == key) {
                return true;
            }
            // Keys are compared as decimal strings, not numbers. With currentKey 9 and key 10, "9"
            // sorts after "10", so this returns false without reading further fields.
            if (String.valueOf(currentKey).compareTo(String.valueOf(key))
                    > 0) {
                return false;
            }

            // Jumps to the next field header. This is needed because the caller may have read only
            // part of the previous field.
            parcel.setDataPosition(currentPosition);

            // The stored length runs from the start of the length int. Adding it to
            // currentPosition lands on the next field's header.
            int length = readInt();
            currentKey = readInt();

            currentPosition += length;
        }

        // Reached the end. The result is true only if the last header read had this key.
        return currentKey == key;
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final long readLong() {
        return parcel.readLong();
    }

    @Override
    public final float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public final double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public final IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public final Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public final void setOutputField(int key) {
        // Closes the previous field first, so its length covers everything written up to this
        // point. The last field still needs its own closeField call.
        closeField();

        markerIndex = key;
        // A repeated key replaces the earlier placeholder position.
        positionMap.put(key, parcel.dataPosition());
        writeInt(0);  // reserve space
        writeInt(key);
    }

    @Override
    public final void writeBoolean(boolean bool) {
        parcel.writeInt(bool ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes == null) {
            // -1 stands for null. readByteArray turns any negative length back into null.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        }
    }

    @Override
    public final void writeCharSequence(CharSequence sequence) {
        TextUtils.writeToParcel(sequence, parcel, 0);
    }

    @Override
    public final void writeInt(int integer) {
        parcel.writeInt(integer);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String string) {
        parcel.writeString(string);
    }

    @Override
    public final void writeByteArray(byte[] bytes, int offset, int len) {
        if (bytes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes, offset, len);
        }
    }

    @Override
    public final void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public final void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public final void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public final void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public final void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public final void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public final void closeField() {
        // Does nothing before the first setOutputField.
        if (markerIndex >= 0) {
            int markerPosition = positionMap.get(markerIndex);
            int endPosition = parcel.dataPosition();

            parcel.setDataPosition(markerPosition);
            // Length includes the 8-byte header. For example, a placeholder at 100 and an end at
            // 120 writes 20.
            parcel.writeInt(endPosition - markerPosition);
            // Restores the write position so later writes follow the field rather than overwrite
            // it.
            parcel.setDataPosition(endPosition);
        }
    }
}
