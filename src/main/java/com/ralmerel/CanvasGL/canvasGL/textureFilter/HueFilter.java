/*
 * Rotates hue in the hue shader by sending the angle, in radians, as the hueAdjust uniform before
 * each draw. The angle is held in degrees, starts at 90, and no setter or slider here changes it.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;

import app.filters.FilterNameIds;
import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * Turns the hue by an angle in degrees.
 */
public class HueFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private float hue = 90f;

    public HueFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.hue_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // The remainder keeps the sign of hue, so 450 becomes 90, about 1.5708 radians, while -90
        // stays -90.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "hueAdjust"), (float) Math.toRadians(hue % 360f));
    }

    public final float getHue() {
        return hue;
    }
}
