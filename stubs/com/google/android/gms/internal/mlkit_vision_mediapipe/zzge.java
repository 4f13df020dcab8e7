// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A graph packet.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public final class zzge {
    public void zze() {
    }
}
