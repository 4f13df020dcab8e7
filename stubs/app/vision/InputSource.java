// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A graph input.
package app.vision;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public interface InputSource {
    zzge apply(zzfu engine);
}
