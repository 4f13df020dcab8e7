/*
 * Sets up the toon shader on the TextureSampling3mul3Filter base. The constructor loads the
 * shader, builds a threshold slider and a quantization slider, and seeds both fields from the
 * sliders' starting progress. setUniforms then uploads the two fields on every draw, after the
 * base class has set its own uniforms.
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
 * Cartoon look: black edges where the Sobel magnitude passes threshold (0..1), colours reduced to
 * quantizationLevels steps (1..20).
 */
public class ToonFilter extends TextureSampling3mul3Filter {
    /**
     * Holds the threshold slider at index 0 and the quantization slider at index 1; getViews
     * returns this same array rather than a copy.
     */
    private final View[] views;
    private float threshold;
    private float quantizationLevels;

    public ToonFilter(Context context) {
        super(ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.toon_filter, context));
        views = new View[2];
        ProgressSlider thresholdSlider = new ProgressSlider(context);
        thresholdSlider.setTag(context.getString(ParameterIds.threshold));
        thresholdSlider.setProgress(thresholdSlider.getMax() / 2);
        thresholdSlider.addListener(new SliderAdjustListener(this, 8));
        views[0] = thresholdSlider;
        ProgressSlider levelsSlider = new ProgressSlider(context);
        levelsSlider.setTag(context.getString(ParameterIds.quantization));
        levelsSlider.setProgress(levelsSlider.getMax() / 2);
        levelsSlider.addListener(new FilterAdjustListener(this, 9));
        views[1] = levelsSlider;
        // Both fields start from the sliders' midpoint progress, passed to Adjusters.toRange with
        // bounds 0..1 and 1..20, so the first draw matches what the sliders show.
        setThreshold(Adjusters.toRange(0f, 1f, thresholdSlider.getProgress()));
        setQuantizationLevels(Adjusters.toRange(1f, 20f, levelsSlider.getProgress()));
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        super.setUniforms(program, renderState, textureBindingContext);
        // These names must match the toon shader's uniforms. If one is missing,
        // glGetUniformLocation returns -1 and glUniform1f ignores that location, so the value
        // silently never reaches the shader.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "threshold"), threshold);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "quantizationLevels"), quantizationLevels);
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getThreshold() {
        return threshold;
    }

    public final float getQuantizationLevels() {
        return quantizationLevels;
    }

    /**
     * Setters only store the value; it reaches the GPU at the next setUniforms call.
     */
    public final void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public final void setQuantizationLevels(float quantizationLevels) {
        this.quantizationLevels = quantizationLevels;
    }
}
