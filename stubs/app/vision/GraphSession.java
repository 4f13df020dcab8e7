// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A started graph.
package app.vision;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfy;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;

import runtime.RunContext;

public final class GraphSession {
    public zzgg packetCreator;
    public zzfy graph;

    public Object run(InputSource input, RunContext context) {
        return null;
    }
}
