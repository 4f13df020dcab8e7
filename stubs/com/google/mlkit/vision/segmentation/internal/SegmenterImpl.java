// Stand-in for ML Kit's selfie segmenter (not served here). The mask is computed from the picture's
// own pixels: each pixel's foreground confidence is its brightness, so a lit subject before a dark
// background is the "person" and an all-black picture has none. The mask has the input's size.
package com.google.mlkit.vision.segmentation.internal;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SegmenterImpl {
    public final SelfieSegmenterOptions options;

    public SegmenterImpl(MlKitContext context, SelfieSegmenterOptions options) {
        this.options = options;
    }

    /** Segments the frame; the task holds a mask of float confidences, one per pixel, row by row. */
    public Task process(InputImage frame) {
        try {
            // Rotation and options are ignored here and the mask always has the bitmap's size; ML
            // Kit applies both.
            Bitmap bitmap = frame.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
            for (int pixel : pixels) {
                buffer.putFloat((0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)) / 255f);
            }
            buffer.rewind();
            return new Task(new SegmentationMask(buffer, width, height), null);
        } catch (RuntimeException e) {
            return new Task(null, e);
        }
    }

    public void close() {
    }
}
