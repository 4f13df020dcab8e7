// Stand-in for the ads SDK (not served here): flag registry; the flags are plain keys.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbbr {
    public static final Object zzkb = "gads:init:init_on_bg_thread";

    public static void zza(Context context) {
    }
}
