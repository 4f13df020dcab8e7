/*
 * Lets Android rebuild EffectFilter objects from a Parcel through its Parcel constructor, and
 * supplies typed arrays of them.
 */
package com.ralmerel.gpuimage.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class EffectFilterCreator implements Parcelable.Creator<EffectFilter> {
    @Override
    public EffectFilter createFromParcel(Parcel source) {
        return new EffectFilter(source);
    }

    @Override
    public EffectFilter[] newArray(int size) {
        return new EffectFilter[size];
    }
}
