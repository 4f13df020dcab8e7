// Stand-in for the base of the filter data model of the maker's GPUImage build (not in the first
// commit, not served); only the dead EffectFilter extends it and nothing in the app reaches this.
package com.ralmerel.gpuimage.data;

import android.os.Parcelable;

public abstract class BaseFilter implements Parcelable {
    public String k;
}
