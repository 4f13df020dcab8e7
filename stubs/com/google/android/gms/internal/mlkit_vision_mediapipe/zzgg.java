// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The session's packet creator.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public final class zzgg {
    public zzge zzd(int value) {
        return new zzge();
    }
}
