/*
 * One-shot layout listener that sets a PreviewTextureView transform scaling the source frame to
 * fill the target size about its centre, then unregisters itself; with a null sourceSize it only
 * unregisters.
 */
package com.ralmerel.camera.activities;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewTreeObserver;

import com.ralmerel.common.ImageSize;

import app.camera4.PreviewTextureView;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	public final ImageSize targetSize;
	public final ImageSize sourceSize;
	public final PreviewTextureView previewView;


	public PreviewLayoutListener(ImageSize sourceSize, ImageSize targetSize, PreviewTextureView previewView) {
		this.sourceSize = sourceSize;
		this.targetSize = targetSize;
		this.previewView = previewView;
	}

	@Override
	public void onGlobalLayout() {
		PreviewTextureView pv = previewView;

		if(sourceSize != null){

			PointF scale = new PointF();
			final ImageSize source = sourceSize;
			final ImageSize target = targetSize;

			// Only one axis is stretched: for source 1920x1080 and target 1080x1080, the y scale
			// is 1920/1080 × 1 ≈ 1.78 and x stays 1, applied around (540, 540).
			if (source.height <= source.width) {
				scale.set(1f, source.width / (float) source.height
						* (target.width / (float) target.height));

			} else {
				scale.set(
						source.height / (float) source.width
								* (target.height / (float) target.width),
						1f);
			}
			Matrix m = new Matrix();
			m.preScale(scale.x, scale.y, target.width / 2f, target.height / 2f);
			pv.setTransform(m);
		}


		pv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
