// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Builds a logged event.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzjf {
    public void zze(zzjc type) {
    }

    public void zzg(Object metrics) {
    }
}
