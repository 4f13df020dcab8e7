// Stand-in for the ads SDK (not served here): its logger, writing to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcaa {
    private static final String TAG = "Ads";

    public static void zze(String message) {
        Log.i(TAG, message);
    }

    public static void zzh(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void zzk(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
