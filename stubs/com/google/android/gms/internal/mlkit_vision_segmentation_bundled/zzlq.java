// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The frame clock.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzlq {
    public static long zza() {
        return 0L;
    }
}
