/*
 * Builds a fragment shader for each instance that soft-light blends a fixed colour over the
 * texture, per channel. The strength is alpha × intensity, and source alpha is kept.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class SoftLightBlendFilter extends BasicTextureFilter {

	@Override
	public final String getFragmentShader() {
		return FRAGMENT_SHADER;
	}

	/**
	 * Each instance keeps the shader its constructor built, with its own colour and
	 * intensity.
	 */
	private String FRAGMENT_SHADER;
	
	@Override
	public final String getName() {
		return "SoftLightBlendFilter";
	}
	
	/**
	 * Unlike ScreenFilter, intensity is used as given, so 1 means full strength. Locale.US keeps a
	 * decimal point that GLSL accepts.
	 */
	public SoftLightBlendFilter(float red, 
								float green, 
								float blue, 
								float alpha, 
								float intensity) {
		// A colour channel of 0.5 leaves the source unchanged in both branches. Values below 0.5
		// darken and values above lighten. Example: src 0.25 with colour 0.75 gives 0.5 × (0.5 -
		// 0.25) + 0.25 = 0.375, and with colour 0.25 it gives -0.5 × (0.25 - 0.0625) + 0.25 =
		// 0.15625.
		FRAGMENT_SHADER = String.format(Locale.US, 
				"precision mediump float;\n" +
		        "varying vec2 vTextureCoord;\n" +
		        "uniform sampler2D uTextureSampler;\n" +
		        "lowp float intensity = %f;\n" +
		        "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
		        "{\n" +
		        "\tif(src2.r < 0.5)\n" +
		        "\t\tsrc2.r = (src2.r * 2.0 - 1.0) * (src1.r - (src1.r * src1.r)) + src1.r;\n" +
		        "\telse src2.r = ((src2.r * 2.0 - 1.0) * (sqrt(src1.r) - src1.r)) + src1.r;\n\n" +
		        
		        "\tif(src2.g < 0.5)\n" +
		        "\t\tsrc2.g = (src2.g * 2.0 - 1.0) * (src1.g - (src1.g * src1.g)) + src1.g;\n" +
		        "\telse src2.g = ((src2.g * 2.0 - 1.0) * (sqrt(src1.g) - src1.g)) + src1.g;\n\n" +
		        
		        "\tif(src2.b < 0.5)\n" +
		        "\t\tsrc2.b = (src2.b * 2.0 - 1.0) * (src1.b - (src1.b * src1.b)) + src1.b;\n" +
		        "\telse src2.b = ((src2.b * 2.0 - 1.0) * (sqrt(src1.b) - src1.b)) + src1.b;\n\n" +
		        
		        "\treturn mix(src1, src2, alpha);\n" +
		        "}" +
				"void main()\n" +
				"{\n" +
				"\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
				"\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
				"\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
				"}",
				intensity, red, green, blue, alpha);
	}
}
