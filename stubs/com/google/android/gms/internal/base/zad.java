// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zad {
    public static Feature zaa;
}
