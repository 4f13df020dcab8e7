// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Maps the segmenter's options to their logged form.
package logging;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkn;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class LogOptionsMapper {
    public static zzkn toLogOptions(SelfieSegmenterOptions options) {
        return new zzkn();
    }
}
