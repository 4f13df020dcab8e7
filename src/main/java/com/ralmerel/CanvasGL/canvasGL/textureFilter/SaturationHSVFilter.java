/*
 * Adjusts the saturation of each texel by an amount that depends on its hue, using six control
 * values given to the constructor. The fragment shader finds the hue sector and saturation of each
 * texel and scales the saturation by one plus an offset blended between the two control values
 * around that hue. It then clamps the saturation and rebuilds RGB with the brightest channel left
 * at its old value. setUniforms sends the red, green and blue values as vColor1 and the magenta,
 * yellow and cyan values as vColor2.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import shader.ShaderLoader;
import shader.TextureBindingContext;
import render.RenderState;

public class SaturationHSVFilter extends BasicTextureFilter {

	/**
	 * Both locations are looked up again from the program passed to each setUniforms call.
	 */
	private int color1Location;
	private int color2Location;

	/**
	 * Each control value is an offset that the shader turns into a saturation factor of 1 +
	 * offset. An offset of 0 leaves saturation as it is, and -1 removes it. A positive offset
	 * raises it until the clamp at 1.0 stops it.
	 */
	private final float red;
	private final float green;
	private final float blue;

	private final float magenta;
	private final float yellow;
	private final float cyan;

	/**
	 * The values are stored in final fields, so an instance's adjustment can't change after
	 * construction.
	 */
	public SaturationHSVFilter(float red, float green, float blue, float magenta, float yellow, float cyan)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;

		this.magenta = magenta;
		this.yellow = yellow;
		this.cyan = cyan;
	}

	@Override
	public final String getFragmentShader() {
		return FRAGMENT_SHADER;
	}

	/**
	 * A grey texel (fdelta 0) is returned as it is, which also keeps a black texel from dividing
	 * by fmax 0. Each of the six branches takes one sixth of the hue circle. hsv.x is the position
	 * (0..1) within that sixth, and fs_off moves linearly between the two control values at its
	 * ends. Example: src (0.8, 0.6, 0.4) falls in the red branch with g >= b, giving s 0.5 and
	 * hsv.x 0.5. With red 0 and yellow 0.4, fs_off is 0.2 and s becomes 0.6, which gives out (0.8,
	 * 0.56, 0.32). Alpha passes through main unchanged.
	 */
	private static final String FRAGMENT_SHADER = "" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D uTextureSampler;\n" +
			"uniform lowp vec3 vColor1;\n" +
			"uniform lowp vec3 vColor2;\n" +
			"\n" +
			"vec3 hsvAdjust(vec3 src, vec3 color1, vec3 color2) //color1:red green blue, color2: magenta yellow cyan\n" +
			"{\n" +
			"\tfloat fmax = max(src.r,max(src.g,src.b));\n" +
			"\tfloat fmin = min(src.r,min(src.g,src.b));\n" +
			"\tfloat fdelta = fmax - fmin;\n" +
			"\tfloat fs_off;\n" +
			"\tvec3 hsv;\n" +
			"\thsv.z = fmax;\n" +
			"\tif(0.0 == fdelta)\n" +
			"\t{\n" +
			"\t\treturn src;\n" +
			"\t}\n" +
			"\t//hue calculate\n" +
			"\thsv.y = fdelta/fmax;\n" +
			"\tif(fmax == src.r)\n" +
			"\t{\n" +
			"\t\tif(src.g >= src.b)\n" +
			"\t\t{\n" +
			"\t\t\thsv.x = (src.g - src.b)/fdelta;\n" +
			"\t\t\tfs_off = (color2.g - color1.r)*hsv.x + color1.r;\n" +
			"\t\t\t//saturation adjust\n" +
			"\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
			"\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
			"\t\t\t//rgb2hsv end\n" +
			"\t\t\t//hsv2rgb\n" +
			"\t\t\tsrc.r = hsv.z;\n" +
			"\t\t\tsrc.b = hsv.z*(1.0 - hsv.y);\n" +
			"\t\t\tsrc.g = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x);\n" +
			"\t\t}\n" +
			"\t\telse\n" +
			"\t\t{\n" +
			"\t\t\thsv.x = (src.r - src.b)/fdelta;\n" +
			"\t\t\tfs_off = (color1.r - color2.r)*hsv.x + color2.r;\n" +
			"\t\t\t//saturation adjust\n" +
			"\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
			"\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
			"\t\t\t//rgb2hsv end\n" +
			"\t\t\t//hsv2rgb\n" +
			"\t\t\tsrc.r = hsv.z;\n" +
			"\t\t\tsrc.g = hsv.z*(1.0 - hsv.y);\n" +
			"\t\t\tsrc.b = hsv.z*(1.0 - hsv.y*hsv.x);\n" +
			"\t\t}\n" +
			"\t}\n" +
			"\telse if(fmax == src.g)\n" +
			"\t{\n" +
			"\n" +
			"\t\tif(src.r > src.b)\n" +
			"\t\t{\n" +
			"\t\t\thsv.x = (src.g - src.r)/fdelta;\n" +
			"\t\t\tfs_off = (color1.g - color2.g)*hsv.x + color2.g;\n" +
			"\t\t\t//saturation adjust\n" +
			"\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
			"\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
			"\t\t\t//rgb2hsv end\n" +
			"\t\t\t//hsv2rgb\n" +
			"\t\t\tsrc.g = hsv.z;\n" +
			"\t\t\tsrc.r = hsv.z*(1.0 - hsv.y*hsv.x);\n" +
			"\t\t\tsrc.b = hsv.z*(1.0 - hsv.y);\n" +
			"\t\t}\n" +
			"\t\telse\n" +
			"\t\t{\n" +
			"\t\t\t//2\n" +
			"\t\t\thsv.x = (src.b - src.r)/fdelta;\n" +
			"\t\t\tfs_off = (color2.b - color1.g)*hsv.x + color1.g;\n" +
			"\t\t\t//saturation adjust\n" +
			"\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
			"\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
			"\t\t\t//rgb2hsv end\n" +
			"\t\t\t//hsv2rgb\n" +
			"\t\t\tsrc.g = hsv.z;\n" +
			"\t\t\tsrc.r = hsv.z*(1.0 - hsv.y);\n" +
			"\t\t\tsrc.b = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x);\n" +
			"\t\t}\n" +
			"\t}\n" +
			"\telse\n" +
			"\t{\n" +
			"\t\tif(src.g > src.r)\n" +
			"\t\t{\n" +
			"\t\t\thsv.x = (src.b - src.g)/fdelta;\n" +
			"\t\t\tfs_off = (color1.b - color2.b)*hsv.x + color2.b;\n" +
			"\t\t\t//saturation adjust\n" +
			"\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
			"\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
			"\t\t\t//rgb2hsv end\n" +
			"\t\t\t//hsv2rgb\n" +
			"\t\t\tsrc.b = hsv.z;\n" +
			"\t\t\tsrc.r = hsv.z*(1.0 - hsv.y);\n" +
			"\t\t\tsrc.g = hsv.z*(1.0 - hsv.y*hsv.x);\n" +
			"\t\t}\n" +
			"\t\telse\n" +
			"\t\t{\n" +
			"\t\t\t//4\n" +
			"\t\t\thsv.x = (src.r - src.g)/fdelta;\n" +
			"\t\t\tfs_off = (color2.r - color1.b)*hsv.x + color1.b;\n" +
			"\t\t\t//saturation adjust\n" +
			"\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
			"\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
			"\t\t\t//rgb2hsv end\n" +
			"\t\t\t//hsv2rgb\n" +
			"\t\t\tsrc.b = hsv.z;\n" +
			"\t\t\tsrc.r = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x);\n" +
			"\t\t\tsrc.g = hsv.z*(1.0 - hsv.y);\n" +
			"\t\t}\n" +
			"\t}\n" +
			"\treturn src;\n" +
			"}\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
			"\tsrc.rgb = hsvAdjust(src.rgb, vColor1, vColor2);\n" +
			"\tgl_FragColor = src;\n" +
			"}";

	@Override
	public final String getName() {
		return "SaturationHSVFilter";
	}

	/**
	 * Each call builds fresh arrays from the final fields, so the same values are sent every
	 * frame, whatever program handle is passed.
	 */
	@Override
	public final void setUniforms(int program, RenderState renderState, TextureBindingContext context) {
		color1Location = GLES20.glGetUniformLocation(program, "vColor1");
		color2Location = GLES20.glGetUniformLocation(program, "vColor2");

		ShaderLoader.setColorUniform(new float[]{red, green, blue}, color1Location);
		ShaderLoader.setColorUniform(new float[]{magenta, yellow, cyan}, color2Location);
	}
}
