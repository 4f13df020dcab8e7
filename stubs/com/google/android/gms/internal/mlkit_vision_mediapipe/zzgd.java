// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The graph's error.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public final class zzgd extends RuntimeException {
}
