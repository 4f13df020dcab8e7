// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The graph's configuration.
package app.vision;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzaw;

import java.util.HashMap;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class GraphConfig {
    public GraphConfig(MlKitContext context, zzaw outputStreams, HashMap inputSidePackets) {
    }
}
