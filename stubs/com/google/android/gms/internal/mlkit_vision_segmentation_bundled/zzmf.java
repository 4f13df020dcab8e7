// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The latency logger.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import android.content.Context;

public final class zzmf {
    public static zzmf zza(Context context) {
        return new zzmf();
    }

    public void zzc(int apiId, int status, long start, long end) {
    }
}
