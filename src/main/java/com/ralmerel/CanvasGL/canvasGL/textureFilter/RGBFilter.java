/*
 * Scales red, green and blue by three factors sent as uniforms to the RGB shader before each draw.
 * Each factor starts at 1 and changes only through its own static adjust method, which maps a
 * slider progress with Adjusters.toRange and bounds 0 and 2. The constructor builds the three
 * sliders in one loop in red, green, blue order, so views[i] and labels[i] describe the same
 * channel.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;
import app.ui.ProgressSlider;
import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * Multiplies red, green and blue by a factor each (0..2).
 */
public class RGBFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    private float red = 1.0f;
    private float green = 1.0f;
    private float blue = 1.0f;

    public RGBFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.rgb_filter, context);
        views = new View[3];
        int[] labels = {ParameterIds.red, ParameterIds.green, ParameterIds.blue};
        for (int i = 0; i < 3; i++) {
            ProgressSlider slider = new ProgressSlider(context);
            slider.setTag(context.getString(labels[i]));
            // Each slider starts at half its maximum, while the factors keep 1 until a progress is
            // applied.
            slider.setProgress(slider.getMax() / 2);
            // Listener type and index depend on i: index 0 gets FilterAdjustListener with 6, index
            // 1 SliderAdjustListener with 5, index 2 SliderValueListener with 6.
            slider.addListener(i == 0 ? new FilterAdjustListener(this, 6)
                    : i == 1 ? new SliderAdjustListener(this, 5) : new SliderValueListener(this, 6));
            views[i] = slider;
        }
    }

    public static void adjustRed(RGBFilter filter, int progress) {
        filter.red = Adjusters.toRange(0f, 2f, progress);
    }

    public static void adjustGreen(RGBFilter filter, int progress) {
        filter.green = Adjusters.toRange(0f, 2f, progress);
    }

    public static void adjustBlue(RGBFilter filter, int progress) {
        filter.blue = Adjusters.toRange(0f, 2f, progress);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "red"), red);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "green"), green);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blue"), blue);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getRed() {
        return red;
    }

    public final float getGreen() {
        return green;
    }

    public final float getBlue() {
        return blue;
    }
}
