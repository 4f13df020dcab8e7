// Stand-in for ML Kit's selfie segmenter options (not served here): holds what the app sets.
package com.google.mlkit.vision.segmentation.selfie;

public final class SelfieSegmenterOptions {
    public final float smoothingRatio;
    public final boolean useOptimalMaskSize;
    public final int detectorMode;

    public SelfieSegmenterOptions(Builder builder) {
        this.smoothingRatio = builder.smoothingRatio;
        this.useOptimalMaskSize = builder.useOptimalMaskSize;
        this.detectorMode = builder.detectorMode;
    }

    public static final class Builder {
        public float smoothingRatio;
        public boolean useOptimalMaskSize;
        public int detectorMode;
    }
}
