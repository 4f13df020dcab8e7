// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A logged event.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzmg {
    public static zzmg zzd(zzjf builder) {
        return new zzmg();
    }
}
