// Stand-in for ML Kit's segmentation mask (not served here): width x height float confidences.
package com.google.mlkit.vision.segmentation;

import java.nio.ByteBuffer;

import packets.GraphOutput;

public final class SegmentationMask {
    public final ByteBuffer buffer;
    public final int width;
    public final int height;

    public SegmentationMask(ByteBuffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public SegmentationMask(GraphOutput output) {
        this(null, 0, 0);
    }
}
