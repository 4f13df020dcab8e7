// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Gives the event of one inference.
package events;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjd;

import com.google.mlkit.vision.common.InputImage;

public final class InferenceEventProvider {
    public InferenceEventProvider(Object task, long duration, zzjd status, InputImage image) {
    }
}
