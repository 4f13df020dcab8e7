// Stand-in for a Google Mobile Ads SDK internal (not served here); nothing in the app reaches this.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbjw {
    public zzbjw(Context context, zzbjx params) {
    }
}
