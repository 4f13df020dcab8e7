// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Gives the event logger of a library.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzmo {
    public static zzmd zzb(String library) {
        return new zzmd();
    }
}
