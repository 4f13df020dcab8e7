// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The segmenter's options as logged.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzkn {
}
