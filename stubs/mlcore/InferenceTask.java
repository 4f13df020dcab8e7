// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A task that loads once and runs per input.
package mlcore;

import errors.VisionException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.SegmentationMask;

public abstract class InferenceTask {
    public abstract void open() throws VisionException;

    public abstract SegmentationMask segment(InputImage inputImage) throws VisionException;
}
