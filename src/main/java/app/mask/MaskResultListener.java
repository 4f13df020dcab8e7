/*
 * Turns a finished segmentation result into a two-color mask in the owning MaskSegmenter's shared
 * bitmap, marks the segmenter idle, then passes the bitmap to its callback if one is set. Each
 * pixel reads one float from the buffer, row by row, and is thresholded at 0.85 on one minus that
 * float.
 */
package app.mask;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.mlkit.vision.segmentation.SegmentationMask;

import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.ByteBuffer;

public final class MaskResultListener implements OnSuccessListener {

	public final MaskSegmenter segmenter;
	public final boolean whiteForeground;

	public MaskResultListener(MaskSegmenter segmenter, boolean whiteForeground) {
		this.segmenter = segmenter;
		this.whiteForeground = whiteForeground;
	}

	@Override
	public final void onSuccess(Object obj) {
		SegmentationMask res = (SegmentationMask) obj;
		MaskSegmenter segmenter = this.segmenter;
		segmenter.getClass();

		ByteBuffer buffer = res.buffer;
		Bitmap bmp = segmenter.maskBitmap;

		int width = res.width;
		int height = res.height;
		// The bitmap is rebuilt only when the size changes; otherwise it is overwritten in place,
		// so bitmaps handed to earlier callbacks change too.
		if (bmp == null || bmp.getWidth() != width || bmp.getHeight() != height) {
			segmenter.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, false);
			segmenter.maskBitmap.setPremultiplied(true);
		}

		if (this.whiteForeground) {
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					float probability = 1 - buffer.getFloat();

					// Example: a buffer value of 0.1 gives 0.9, so the pixel is white here; 0.2
					// gives 0.8, so it is black.
					if (probability > 0.85f) {
						segmenter.maskBitmap.setPixel(j, i, Color.WHITE);
					} else {
						segmenter.maskBitmap.setPixel(j, i, Color.BLACK);
					}
				}
			}
		} else {
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					float probability = 1 - buffer.getFloat();

					if (probability > 0.85f) {
						segmenter.maskBitmap.setPixel(j, i, Color.BLACK);
					} else {
						segmenter.maskBitmap.setPixel(j, i, Color.WHITE);
					}
				}
			}
		}
		// Idle is set before the callback runs, so the callback can start the next segment() call
		// itself.
		segmenter.idle = true;

		MaskSegmenter.MaskCallback callback = segmenter.callback;
		if (callback != null) {
			Bitmap bitmap = segmenter.maskBitmap;
			callback.onBitmapCaptured(bitmap);
		}
	}
}
