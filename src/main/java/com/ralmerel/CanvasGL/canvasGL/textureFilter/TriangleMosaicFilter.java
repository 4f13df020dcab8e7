/*
 * Supplies a triangle-mosaic fragment shader, loaded from the filter's resource id with a texture
 * key map. Before each draw, it passes the current render size to the shader's iResolution
 * uniform.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.nio.FloatBuffer;

import shader.ShaderLoader;

import util.TextureKeyMap;

import app.filters.FilterNameIds;

import render.RenderState;

import shader.TextureBindingContext;

public class TriangleMosaicFilter extends BasicTextureFilter {

	private final String TRIANGLE_FRAGMENT_SHADER;

	public TriangleMosaicFilter(BaseCameraActivity activity) {

		// The shader source is loaded once per instance here; getFragmentShader only returns this
		// stored string.
		TRIANGLE_FRAGMENT_SHADER = ShaderLoader.load(TextureKeyMap.create("iChannel0", "uTextureSampler", "texCoord",
				"vTextureCoord"), FilterNameIds.triangles_mosaic, activity);

	}

	@Override
	public final String getFragmentShader() {
		return TRIANGLE_FRAGMENT_SHADER;
	}

	@Override
	public final void setUniforms(int program, RenderState renderState, TextureBindingContext tbc) {
		final int iResolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");

		// The third component is fixed at 1, so a 1280x720 render state uploads the vector (1280,
		// 720, 1).
		float[] resolution = new float[] { renderState.getWidth(), renderState.getHeight(), 1.f };

		FloatBuffer resolutionBuffer = FloatBuffer.wrap(resolution);

		GLES20.glUniform3fv(iResolutionLocation, 1, resolutionBuffer);

	}

	@Override
	public final String getName() {
		return "TriangleMosaicFilter";
	}
	
}
