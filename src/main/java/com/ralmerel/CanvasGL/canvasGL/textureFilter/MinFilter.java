/*
 * Erodes the image so that each output pixel is the darkest of 13 nearby input pixels, ranked by
 * luminance. It reuses MaxFilter's varying declarations and coordinate unpacking, and its own
 * vertex shader writes the same 13 offsets in the same packed order. setUniforms sets samplerSteps
 * to one texel of the render state, so the neighbourhood spans up to two pixels in each axis
 * direction.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import render.RenderState;
import shader.TextureBindingContext;

public class MinFilter extends BasicTextureFilter {

	/**
	 * The only difference from MaxFilter's fragment shader is that step's arguments are swapped in
	 * getValue. step(lum(originValue), lum(newValue)) is 1 when the new sample is at least as
	 * bright as the kept one, so mix keeps the kept value, and only a strictly darker sample
	 * replaces it. E.g. kept 0.6 against new 0.4 gives step 0, and the new sample wins. Equal
	 * luminance keeps the earlier sample.
	 */
	private static String FRAGMENT_SHADER = "precision mediump float;\n" + MaxFilter.NEIGHBOUR_VARYINGS
			+ "\n"
			+ "uniform sampler2D uTextureSampler;\n"
			+ "\n"
			+ "float lum(vec4 value)\n"
			+ "{\n"
			+ "\treturn dot(value.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "}\n"
			+ "vec4 getValue(vec4 newValue, vec4 originValue)\n"
			+ "{\n"
			+ "\treturn mix(newValue, originValue, step(lum(originValue), lum(newValue)));\n"
			+ "}\n"
			+ "void main()\n"
			+ "{\n"
			+ "\tvec4 vMin;\n"
			+ "\n"
			+ "\t{\n"
			+ "\t\tvec4 vTemp;\n"
			+ MaxFilter.NEIGHBOUR_COORDS
			+ "\n"
			+ "\t\tvMin = texture2D(uTextureSampler, texCoord[0]);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[1]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[2]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[3]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[4]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[5]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[6]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[7]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[8]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[9]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[10]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[11]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n"
			+ "\n"
			+ "\t\tvTemp = texture2D(uTextureSampler, texCoord[12]);\n"
			+ "\t\tvMin = getValue(vTemp, vMin);\n" + "\t}\n" + "\t\n"
			+ "\n" + "\tgl_FragColor = vMin;\n" + "}";

	/**
	 * Maps aPosition through uMatrix and uTextureMatrix, as the canvas's other filters do. The
	 * offsets cover the 3x3 block plus (0,±2) and (±2,0): all points with |dx| + |dy| ≤ 2. Two
	 * offsets are packed per vec4 to use fewer varyings.
	 */
	private static String VERTEX_SHADER = "varying vec4 texCoord0;\n"
			+ "varying vec4 texCoord1;\n"
			+ "varying vec4 texCoord2;\n"
			+ "varying vec4 texCoord3;\n"
			+ "varying vec4 texCoord4;\n"
			+ "varying vec4 texCoord5;\n"
			+ "varying vec2 texCoord6;\n"
			+ "\n"
			+ "attribute vec2 aPosition;\n"
			+ "\n"
			+ "uniform vec2 samplerSteps;\n"
			+ "uniform mat4 uMatrix;\n"
			+ "uniform mat4 uTextureMatrix;\n"
			+ "\n"
			+ "void main()\n"
			+ "{\n"
			+ "\tgl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);\n"
			+ "\n"
			+ "\tvec2 thisCoord = (uTextureMatrix * vec4(aPosition, 0.0, 1.0)).xy;\n"
			+ "\n"
			+ "\ttexCoord0.xy = thisCoord + vec2(0, -samplerSteps.y * 2.0);\n"
			+ "\ttexCoord1.xy = thisCoord - samplerSteps;\n"
			+ "\ttexCoord2.xy = thisCoord + vec2(0, -samplerSteps.y);\n"
			+ "\ttexCoord3.xy = thisCoord + vec2(samplerSteps.x, -samplerSteps.y);\n"
			+ "\ttexCoord4.xy = thisCoord + vec2(-samplerSteps.x * 2.0, 0.0);\n"
			+ "\ttexCoord5.xy = thisCoord + vec2(-samplerSteps.x, 0.0);\n"
			+ "\ttexCoord6 = thisCoord;\n"
			+ "\ttexCoord0.zw = thisCoord + vec2(samplerSteps.x, 0.0);\n"
			+ "\ttexCoord1.zw = thisCoord + vec2(samplerSteps.x * 2.0, 0.0);\n"
			+ "\ttexCoord2.zw = thisCoord + vec2(-samplerSteps.x, samplerSteps.y);\n"
			+ "\ttexCoord3.zw = thisCoord + vec2(0.0, samplerSteps.y);\n"
			+ "\ttexCoord4.zw = thisCoord + samplerSteps;\n"
			+ "\ttexCoord5.zw = thisCoord + vec2(0.0, 2.0* samplerSteps.y);\n"
			+ "}";

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * The offsets must stay in the order that MaxFilter.NEIGHBOUR_COORDS unpacks, because the
     * fragment shader reuses that snippet. texCoord6 is the centre, and the .zw halves are the
     * positive-side neighbours.
     */
    @Override
    public final String getVertexShader() {
        return VERTEX_SHADER;
    }

    /**
     * samplerSteps is one texel of the input, so the offsets reach 1 and 2 pixels away.
     */
    @Override
    public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // E.g. a 720x1280 target gives samplerSteps (1/720, 1/1280), so offsets of 2.0 ×
        // samplerSteps reach two whole pixels.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "samplerSteps"), 1f / renderState.getWidth(), 1f / renderState.getHeight());
    }
}
