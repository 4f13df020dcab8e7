// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A trace section.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public final class zzgr {
    public static zzgr zze(String name) {
        return new zzgr();
    }

    public void zzb() {
    }

    public void close() {
    }
}
