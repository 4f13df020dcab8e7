// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The event logger.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzmd {
    public void zzb(Object eventProvider, zzje event) {
    }

    public void zze(zzmg event, zzje kind) {
    }
}
