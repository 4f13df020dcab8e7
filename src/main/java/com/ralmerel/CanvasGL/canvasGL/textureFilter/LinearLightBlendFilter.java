/*
 * Formats a one-texture fragment shader that applies linear light toward a fixed colour. The
 * target is pixel + 2 × colour - 1, clamped to 0..1, and the pixel moves toward it by a *
 * intensity while keeping its own alpha.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class LinearLightBlendFilter extends BasicTextureFilter {

	private String FRAGMENT_SHADER;

	public LinearLightBlendFilter(float r, float g, float b, float a, float intensity) {
		// A colour channel of 0.5 leaves the pixel as it is, because 2 × 0.5 - 1 is 0. A pixel of
		// 0.4 with colour 0.6 gives 0.4 + 1.2 - 1 = 0.6. Locale.US keeps the dots in the printed
		// floats.
		FRAGMENT_SHADER = String
				.format(Locale.US, "precision mediump float;\n"
								+ "varying vec2 vTextureCoord;\n"
								+ "uniform sampler2D uTextureSampler;\n"
								+ "lowp float intensity = %f;\n"
								+ "vec3 blend(vec3 src1, vec3 src2, float alpha)\n"
								+ "{\n"
								+ "\treturn mix(src1, clamp(src1 + src2 * 2.0 - 1.0, 0.0, 1.0), alpha);\n"
								+ "}\n"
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
        return "LinearLightBlendFilter";
    }

}
