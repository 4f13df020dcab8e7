// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Builds the segmenter's metrics.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzkh {
    public void zzc(zzkn options) {
    }

    public Object zzf() {
        return null;
    }
}
