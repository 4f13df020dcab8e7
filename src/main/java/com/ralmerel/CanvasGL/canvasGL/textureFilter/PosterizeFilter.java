/*
 * Sends the number of colour levels to the posterize shader before each draw. The constructor sets
 * its one slider to half its maximum and at once applies that progress through adjustLevels, so
 * colorLevels holds a mapped value before the first draw.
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
 * Reduces each channel to colorLevels steps (1..50).
 */
public class PosterizeFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    private int colorLevels;

    public PosterizeFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.posterize_filter_canvas, context);
        views = new View[1];
        ProgressSlider levelsSlider = new ProgressSlider(context);
        levelsSlider.setTag(context.getString(ParameterIds.levels));
        levelsSlider.setProgress(levelsSlider.getMax() / 2);
        levelsSlider.addListener(new SliderValueListener(this, 5));
        views[0] = levelsSlider;
        adjustLevels(this, levelsSlider.getProgress());
    }

    public static void adjustLevels(PosterizeFilter filter, int progress) {
        // The cast truncates toward zero, so a toRange result of 25.7 stores 25.
        filter.colorLevels = (int) Adjusters.toRange(1f, 50f, progress);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // The int goes to the shader through glUniform1f, so the uniform is a float and 25 arrives
        // as 25.0.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "colorLevels"), colorLevels);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final int getColorLevels() {
        return colorLevels;
    }
}
