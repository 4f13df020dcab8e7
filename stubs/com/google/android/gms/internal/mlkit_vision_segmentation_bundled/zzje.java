// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A logged event's kind.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzje {
    ON_DEVICE_SEGMENTATION_LOAD,
    ON_DEVICE_SEGMENTATION_INFERENCE,
    AGGREGATED_ON_DEVICE_SEGMENTATION
}
