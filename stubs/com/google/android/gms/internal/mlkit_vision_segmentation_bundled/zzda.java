// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Builds an aggregated inference log.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzda {
    public void zza(zzkn options) {
    }

    public void zzb(zzjd status) {
    }

    public void zzc(boolean firstRun) {
    }

    public zzdc zzd() {
        return new zzdc();
    }
}
