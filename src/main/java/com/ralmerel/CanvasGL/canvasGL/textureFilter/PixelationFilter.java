/*
 * Sends the block size and the reciprocal frame size to the pixelation shader before each draw.
 * pixelSize has no start value of its own. The constructor sets the one slider to half its maximum
 * and then runs adjustPixelSize on that progress, so the field agrees with the slider before the
 * first draw. adjustPixelSize, static and taking the filter, is the only method here that changes
 * it.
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
 * Shows the frame as square blocks pixelSize pixels wide (1..100).
 */
public class PixelationFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private final View[] views;
    private float pixelSize;

    public PixelationFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.pixelation_filter, context);
        views = new View[1];
        ProgressSlider pixelSlider = new ProgressSlider(context);
        pixelSlider.setTag(context.getString(ParameterIds.pixels));
        pixelSlider.setProgress(pixelSlider.getMax() / 2);
        pixelSlider.addListener(new FilterAdjustListener(this, 5));
        views[0] = pixelSlider;
        // Without this call pixelSize would stay 0 until adjustPixelSize next ran.
        adjustPixelSize(this, pixelSlider.getProgress());
    }

    public static void adjustPixelSize(PixelationFilter filter, int progress) {
        filter.pixelSize = Adjusters.toRange(1f, 100f, progress);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Reciprocals turn pixel counts into texture units; a 1080 wide frame gives about
        // 0.000926. The int is promoted to float, so a width of 0 gives infinity rather than an
        // exception.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "imageWidthFactor"), 1.0f / renderState.getWidth());
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "imageHeightFactor"), 1.0f / renderState.getHeight());
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "pixel"), pixelSize);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getPixelSize() {
        return pixelSize;
    }
}
