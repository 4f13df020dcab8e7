/*
 * Wraps an on-device selfie segmenter and turns its masks into black-and-white bitmaps, either
 * asynchronously through segment(), with a MaskResultListener on the main thread, or blocking
 * through segmentSync(). Both paths write into the one maskBitmap field and reuse it while the
 * mask size stays the same. The idle flag lets only one asynchronous request run at a time, and
 * calls made while busy hand the current bitmap straight to the callback.
 */
package app.mask;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.SegmentOrVideoCallback;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.android.gms.common.internal.k_2;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;

public final class MaskSegmenter {

	public final SegmenterImpl segmenter;
	/**
	 * Shared by MaskResultListener and segmentSync; it is null until the first result and again
	 * after close().
	 */
	public Bitmap maskBitmap = null;
	/**
	 * Cleared when an asynchronous request starts; set again by the success listener, or at once
	 * when the input bitmap is null.
	 */
	public boolean idle = true;
	public MaskCallback callback;

	public MaskSegmenter(boolean streamMode) {
		SelfieSegmenterOptions.Builder builder = new SelfieSegmenterOptions.Builder();
		float smoothingRatio = 0.5f;
		k_2.a(
				"Stream mode smoothing ratio should be in range [0.0f, 1.0f].",
				Float.compare(smoothingRatio, 0.0f) >= 0 && Float.compare(smoothingRatio, 1.0f) <= 0);

		builder.smoothingRatio = smoothingRatio;
		int detectorMode;
		// Stream mode uses detector mode 1 with the optimal mask size; otherwise mode 2 is used,
		// the value GraphSegmenter checks to advance its sequence id on every call.
		if (streamMode) {
			builder.useOptimalMaskSize = true;
			detectorMode = 1;
		} else {
			detectorMode = 2;
		}
		builder.detectorMode = detectorMode;
		SelfieSegmenterOptions options = new SelfieSegmenterOptions(builder);

		MlKitContext context = MlKitContext.getInstance();
		this.segmenter = new SegmenterImpl(context, options);
	}

	public final void close() {
		this.segmenter.close();

		Bitmap maskBitmap = this.maskBitmap;
		if (maskBitmap != null) {
			if (!maskBitmap.isRecycled()) {
				maskBitmap.recycle();
			}
		}
		// Nulling the field makes the next result allocate a fresh bitmap instead of writing into
		// the recycled one.
		this.maskBitmap = null;
	}

	public final void segment(Bitmap bitmap, boolean whiteForeground) {
		if (this.idle) {
			this.idle = false;

			if (bitmap == null) {
				this.idle = true;
				return;
			}

			InputImage inputImage = InputImage.fromBitmap(bitmap);

			SegmenterImpl segmenter = this.segmenter;
			Task task = segmenter.process(inputImage);

			MaskResultListener listener = new MaskResultListener(this, whiteForeground);

			task.getClass();
			task.addSuccessListener(TaskExecutors.MAIN_THREAD, listener);
			task.addFailureListener(new SegmentOrVideoCallback(this, bitmap));
			return;
		}

		// While a request is in flight, the callback gets the current maskBitmap immediately; this
		// is null before any result has arrived.
		MaskCallback callback = this.callback;
		if (callback != null) {
			Bitmap bmp = this.maskBitmap;
			callback.onBitmapCaptured(bmp);
		}
	}

	/**
	 * Blocks in Tasks.await, which throws if called on the main thread; pixels are colored as in
	 * segment() with whiteForeground false.
	 */
	public final Bitmap segmentSync(Bitmap bitmap) throws ExecutionException, InterruptedException {
		InputImage image = InputImage.fromBitmap(bitmap);

		SegmenterImpl segmenter = this.segmenter;
		Task task = segmenter.process(image);

		Object obj = Tasks.await(task);

		SegmentationMask mask = (SegmentationMask) obj;
		ByteBuffer buffer = mask.buffer;
		int width = mask.width;
		int height = mask.height;

		Bitmap bmp = this.maskBitmap;
		if (bmp == null || bmp.getWidth() != width || bmp.getHeight() != height) {
			this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, false);
			this.maskBitmap.setPremultiplied(true);
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				float bg = 1 - buffer.getFloat();

				if (bg > 0.85f) {
					this.maskBitmap.setPixel(j, i, Color.BLACK);

				} else {
					this.maskBitmap.setPixel(j, i, Color.WHITE);
				}

			}
		}

		return this.maskBitmap;
	}
	public interface MaskCallback {
		void onBitmapCaptured(Bitmap mask);
	}

}
