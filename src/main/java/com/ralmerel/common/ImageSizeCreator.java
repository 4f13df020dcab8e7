/*
 * Rebuilds ImageSize objects from a Parcel through its parcel constructor and makes ImageSize
 * arrays, serving as ImageSize.CREATOR.
 */
package com.ralmerel.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSizeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ImageSize(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImageSize[size];
    }
}
