/*
 * A parcelable media item that carries a timestamp and a Uri alongside the inherited name and
 * index. The parcel constructor reads the name, index, timestamp and uri in the order
 * writeToParcel writes them, and hands the first two to the MediaItem constructor.
 */
package com.ralmerel.common.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import media.MediaItem;

public class ExternalImage extends MediaItem implements Parcelable {
    public final long timestamp;
    public final Uri uri;

    public ExternalImage(Parcel parcel) {
        super(parcel.readString(), parcel.readInt());
        this.timestamp = parcel.readLong();
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.index);
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.uri, 1);
    }

    public static final Parcelable.Creator<ExternalImage> CREATOR = new ExternalImageCreator();
}
