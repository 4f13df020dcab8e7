/*
 * Adjusts image vibrance through one fragment shader uniform driven by a single slider. The
 * constructor loads the shader, sets vibrance to zero and builds the slider, whose listener holds
 * this filter. setUniforms looks up the vibrance location in the program being drawn and uploads
 * the stored value, so a value set through setVibrance is applied again on every pass.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;
import android.view.View;

import app.ui.ProgressSlider;

import com.ralmerel.camera.activities.BaseCameraActivity;

import shader.ShaderLoader;

import util.TextureKeyMap;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import render.RenderState;

import shader.TextureBindingContext;

public class VibranceFilter extends BasicTextureFilter {
	
	private final String VIBRANCE_FRAGMENT_SHADER;
	
	/**
	 * Holds the one slider this filter exposes through getViews.
	 */
	private final View[] views;
	
	/**
	 * Location from the latest setUniforms call; setVibrance uploads to this cached location right
	 * away.
	 */
	private int vibranceLocation;
	private float vibrance;


	public VibranceFilter(BaseCameraActivity activity) {
		VIBRANCE_FRAGMENT_SHADER = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler", "textureCoordinate",
						"vTextureCoord"), FilterNameIds.vibrance_filter,
				activity);

		// Vibrance starts at zero before the slider is built.
		setVibrance(0.0f);

		views = new View[1];
		
		ProgressSlider slider = new ProgressSlider(activity);
		slider.setTag(activity.getString(ParameterIds.vibrance));
		// The slider starts at half its maximum, for example 50 when the maximum is 100.
		slider.setProgress(slider.getMax()/2);	
		slider.addListener(new SliderValueListener(this, 8));
		views[0] = slider;
	}

	@Override
	public final String getFragmentShader() {
		return VIBRANCE_FRAGMENT_SHADER;
	}

	@Override
	public final void setUniforms(int programHandle, RenderState renderState, TextureBindingContext tbc) {

		vibranceLocation = GLES20.glGetUniformLocation(programHandle, "vibrance");

		GLES20.glUniform1f(vibranceLocation, vibrance);
	}

	@Override
	public final String getName() {
		return "VibranceFilter";
	}

	@Override
	public final View[] getViews() {
		return views;
	}
	
	public final float getVibrance() {
		return vibrance;
	}

	public final void setVibrance(float vibrance) {
		this.vibrance = vibrance;
		GLES20.glUniform1f(vibranceLocation, vibrance);
	}

}
