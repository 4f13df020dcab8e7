// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// An immutable list of stream names.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzaw {
    public static zzaw zzi(String name) {
        return new zzaw();
    }
}
