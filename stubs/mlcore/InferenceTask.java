// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// A task that loads once and runs per input.
package mlcore;

import errors.VisionException;
import imageinput.InputFrame;
import masks.SegmentationMask;

public abstract class InferenceTask {
    public abstract void open() throws VisionException;

    public abstract SegmentationMask segment(InputFrame inputImage) throws VisionException;
}
