/*
 * Attaches one filter preview tile to the shared camera stream: once its surface exists the tile
 * shares the view model's EGL context, adds the common preview input and applies the filter at
 * filterIndex, and each new frame requests a render.
 */
package com.ralmerel.camera.activities;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ralmerel.common.ImageSize;

import java.util.List;

import filterlist.FilterEntry;
import gl.GLTextureView;
import app.camera4.PreviewTextureView;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

	public final ImageSize size;
	public final PreviewTextureView previewView;
	public final BaseCameraActivity activity;
	public final int filterIndex;
	public final List filters;


	public PreviewSurfaceListener(BaseCameraActivity activity,ImageSize size, PreviewTextureView previewView, List filters, int filterIndex) {
		this.size = size;
		this.previewView = previewView;
		this.activity = activity;
		this.filters = filters;
		this.filterIndex = filterIndex;
	}


	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Width and height are swapped, so a 1920x1080 size yields a 1080x1920 buffer.
		surface.setDefaultBufferSize(size.height, size.width);
		PreviewTextureView pv = previewView;
		pv.setSharedEglContext(activity.viewModel.previewEglContext);
		pv.inputs.add(activity.viewModel.previewInput);
		// filters must hold FilterEntry items and filterIndex must be in range, or this throws.
		pv.setTextureFilter(((FilterEntry)filters.get(filterIndex)).filter);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		GLTextureView pv = previewView;
	    if (pv.getCurrentEglContext() != null) pv.requestRender();
	}
}
