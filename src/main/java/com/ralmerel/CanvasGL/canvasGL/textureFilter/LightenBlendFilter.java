/*
 * Builds the fragment shader for a lighten blend, and the constructor decides which of two forms
 * the instance keeps. The no-argument form keeps the static two-texture shader, which takes the
 * per-channel maximum of two sampled textures. The colour form formats a one-texture shader that
 * moves each pixel toward a fixed RGBA colour. getFragmentShader returns whichever string the
 * constructor left in the field.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class LightenBlendFilter extends TwoTextureFilter {

	/**
	 * The two-texture shader of the no-argument constructor. The colour constructor gives its
	 * instance a shader of its own.
	 */
	public static String LIGHTEN_BLEND_FRAGMENT_SHADER = "precision mediump float; \n" +
			"varying vec2 vTextureCoord;\n varying vec2 vTextureCoord2;\n\n " +
			"uniform sampler2D uTextureSampler;\n" +
			" uniform sampler2D uTextureSampler2;\n" +
			" \n" +
			" void main() {\n" +
			"     lowp vec4 textureColor = texture2D(uTextureSampler, vTextureCoord);\n" +
			"    lowp vec4 textureColor2 = texture2D(uTextureSampler2, vTextureCoord2);\n" +
			"    \n" +
			"    gl_FragColor = max(textureColor, textureColor2);\n" +
			" }";

	/**
	 * Starts as the two-texture shader, and only the colour constructor replaces it, so each
	 * instance keeps the form it was built with.
	 */
	private String fragmentShader = LIGHTEN_BLEND_FRAGMENT_SHADER;

	public LightenBlendFilter(float r, float g, float b, float a, float intensity) {
		// Picks whichever whole colour, pixel or constant, has the larger luminance, with ties
		// going to the constant because the test is strict, then mixes toward it by a * intensity;
		// e.g. a = 0.8 and intensity 0.5 give weight 0.4. Locale.US keeps the dot that GLSL needs
		// in the printed decimals.
		fragmentShader = String
				.format(Locale.US, "precision mediump float;\n"
								+ "varying vec2 vTextureCoord;\n"
								+ "uniform sampler2D uTextureSampler;\n"
								+ "lowp float intensity = %f;\n"
								+ "vec3 blend(vec3 src1, vec3 src2, float alpha)\n"
								+ "{\n"
								+ "\tvec3 dst = dot(src1, vec3(0.299, 0.587, 0.114)) > dot(src2, vec3(0.299, 0.587, 0.114)) ? src1 : src2;\n"
								+ "\treturn mix(src1, dst, alpha);\n"
								+ "}"
								+ "void main()\n"
								+ "{\n"
								+ "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n"
								+ "\tvec4 dst = vec4(%f,%f,%f,%f);\n"
								+ "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n"
								+ "}", intensity, r, g, b, a);
	}

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final String getName() {
        return "LightenBlendFilter";
    }

    // Uses the two-texture LIGHTEN_BLEND_FRAGMENT_SHADER.
    public LightenBlendFilter() {}

}
