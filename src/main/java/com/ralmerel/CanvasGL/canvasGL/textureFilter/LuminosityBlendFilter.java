/*
 * Formats a one-texture fragment shader for a luminosity blend toward a fixed colour. Each pixel
 * is shifted by the difference between the colour's luminance and its own, and then mixed toward
 * that result by a * intensity, keeping the pixel's alpha.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class LuminosityBlendFilter extends BasicTextureFilter {

	private String FRAGMENT_SHADER;

	public LuminosityBlendFilter(float r, float g, float b, float a, float intensity) {
		// getLumValue(src2) - getLumValue(src1) is a float added to every channel of src1. E.g.
		// pixel (0.2, 0.4, 0.6) has luminance 0.363, and against gray 0.5 it becomes (0.337,
		// 0.537, 0.737); these sums are not clamped inside blend.
		FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n"
				+ "varying vec2 vTextureCoord;\n"
				+ "uniform sampler2D uTextureSampler;\n"
				+ "lowp float intensity = %f;\n"
				+ "float getLumValue(vec3 src)\n"
				+ "{\n"
				+ "\treturn 0.299 * src.r + 0.587 * src.g + 0.114 * src.b;\n"
				+ "}\n"
				+ "\n"
				+ "vec3 blend(vec3 src1, vec3 src2, float alpha)\n"
				+ "{\n"
				+ "\treturn mix(src1, getLumValue(src2) - getLumValue(src1) + src1, alpha);\n"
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
        return FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "LuminosityBlendFilter";
    }

}
