/*
 * Chains a Gaussian blur and a toon filter in one filter group. setUniforms resets both filters'
 * parameters to fixed values on each call.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import shader.TextureBindingContext;
import render.RenderState;

public class SmoothToonFilter extends FilterGroup{
	
	
	private GaussianBlurFilter gaussianBlurFilter;
	private ToonFilter toonFilter;

	/**
	 * Blur is added to the group's list before toon.
	 */
	public SmoothToonFilter(Context context) {
		getFilters().add(gaussianBlurFilter = new GaussianBlurFilter());
		getFilters().add(toonFilter = new ToonFilter(context));
	}
	
	/**
	 * Doesn't use the program. It overwrites the children's settings on every call, so values set
	 * on them from elsewhere don't last.
	 */
	@Override
	public final void setUniforms(int program, RenderState renderState, TextureBindingContext context) {
		gaussianBlurFilter.setBlurSize(0.5f);

		toonFilter.setThreshold(0.2f);
		toonFilter.setQuantizationLevels(10.0f);
	}

	@Override
	public final String getName() {
		return "SmoothToonFilter";
	}

}
