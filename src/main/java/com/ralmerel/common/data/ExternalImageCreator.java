/*
 * Rebuilds ExternalImage objects from a Parcel through its parcel constructor and makes
 * ExternalImage arrays, serving as ExternalImage.CREATOR.
 */
package com.ralmerel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExternalImageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ExternalImage(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExternalImage[size];
    }
}
