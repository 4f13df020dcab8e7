/*
 * Carries a filter's settings across a Parcel: the string field k, a filterType of h_2 and four
 * boolean flags. The Parcel constructor and writeToParcel must handle the same six values in the
 * same order. Equality rests on k alone.
 */
package com.ralmerel.gpuimage.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import lb.h_2;

public class EffectFilter extends BaseFilter {

    public final h_2 filterType;
    public boolean adjustable = false;
    public boolean reversible = false;
    public boolean animated = false;
    public boolean locked = false;

    public EffectFilter(Parcel in) {
        super();
        k = in.readString();
        // The type travels as its ordinal and is looked up in values(), so both sides need the
        // same constant order. A number out of range throws ArrayIndexOutOfBoundsException.
        filterType = h_2.values()[in.readInt()];
        // Flags travel as 1 or 0, and any other number reads back as false.
        adjustable = (in.readInt() == 1);
        reversible = (in.readInt() == 1);
        animated = (in.readInt() == 1);
        locked = (in.readInt() == 1);
    }

    public static final Parcelable.Creator<EffectFilter> CREATOR = new EffectFilterCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EffectFilter filter = (EffectFilter) o;
        // Only k is compared, so filters with the same k but different types or flags count as
        // equal. hashCode hashes k alone to match.
        return k.equals(filter.k);
    }

    @Override
    public int hashCode() {
        return Objects.hash(k);
    }

    @Override
    public String toString() {
        return "Filter{" +
                ", name='" + k + '\'' +
                ", filter=" + filterType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(k);
        dest.writeInt(filterType.ordinal());
        dest.writeInt(adjustable ? 1 : 0);
        dest.writeInt(reversible ? 1 : 0);
        dest.writeInt(animated ? 1 : 0);
        dest.writeInt(locked ? 1 : 0);
    }
}
