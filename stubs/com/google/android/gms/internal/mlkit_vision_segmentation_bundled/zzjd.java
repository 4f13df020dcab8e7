// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// An inference status.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzjd {
    NO_ERROR,
    MEDIAPIPE_ERROR;

    public int zza() {
        return 0;
    }
}
