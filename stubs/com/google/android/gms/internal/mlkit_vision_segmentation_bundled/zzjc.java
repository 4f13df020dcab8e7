// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The SDK's kind.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzjc {
    TYPE_THICK
}
