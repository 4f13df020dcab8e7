/*
 * Rebuilds RecordSize objects from a Parcel through its parcel constructor and makes RecordSize
 * arrays, serving as RecordSize.CREATOR.
 */
package com.ralmerel.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordSizeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RecordSize(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecordSize[size];
    }
}
