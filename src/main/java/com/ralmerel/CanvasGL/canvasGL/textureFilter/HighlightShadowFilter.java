/*
 * Builds a highlight and shadow filter with two float controls: shadows starts at 0 and highlights
 * at 1. The uniform names go into the loader's key map, and one slider per value is created, each
 * with a listener holding this filter. setUniforms finds both locations on the given program and
 * uploads the stored fields. The setters store into those fields and write at once to whichever
 * locations were found last.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import java.util.HashMap;

import render.RenderState;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import app.ui.ProgressSlider;

import util.TextureKeyMap;

/**
 * Highlight and shadow filter
 */

public class HighlightShadowFilter extends BasicTextureFilter {

    private final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER;
    private final View[] views;

    /**
     * These uniform names go to the loader and to setUniforms, so renaming one means changing
     * both.
     */
    private static final String UNIFORM_SHADOWS = "shadows";
    private static final String UNIFORM_HIGHLIGHTS = "highlights";

    private float highlights;
    private float shadows;
    private int highlightsLocation;
    /**
     * Default to 0 until setUniforms runs, so the constructor's two setter calls both target
     * location 0 of the current program.
     */
    private int shadowsLocation;

    public HighlightShadowFilter(Context context){
        super();

        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord"

        );

        textureKeyMap.put("UNIFORM_SHADOWS", UNIFORM_SHADOWS);
        textureKeyMap.put("UNIFORM_HIGHLIGHTS", UNIFORM_HIGHLIGHTS);

        HIGHLIGHT_SHADOW_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.highlight_shadow_filter , context);
        // These are the stored starting values; the sliders below still start at the middle of
        // their own ranges.
        setShadows(0.0f);
        setHighlights(1.0f);

        views = new View[2];

        // getViews returns this array as it is, with the shadows slider at index 0 and the
        // highlights slider at index 1.
        ProgressSlider shadowsSlider = new ProgressSlider(context);
        shadowsSlider.setTag(context.getString(ParameterIds.shadows));
        shadowsSlider.setProgress(shadowsSlider.getMax() / 2);
        shadowsSlider.addListener(new SliderValueListener(this, 3));
        views[0] = shadowsSlider;
        ProgressSlider highlightsSlider = new ProgressSlider(context);
        highlightsSlider.setTag(context.getString(ParameterIds.highlights));
        highlightsSlider.setProgress(highlightsSlider.getMax() / 2);
        highlightsSlider.addListener(new SliderAdjustListener(this, 3));
        views[1] = highlightsSlider;
    }


    @Override
    public final String getFragmentShader() {
        return HIGHLIGHT_SHADOW_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Each call looks up both names again on the program passed in, so a new program receives
        // the stored values. A name missing from the shader gives -1, and that upload is ignored.
        highlightsLocation = GLES20.glGetUniformLocation(program,UNIFORM_HIGHLIGHTS);
        shadowsLocation = GLES20.glGetUniformLocation(program, UNIFORM_SHADOWS);
        GLES20.glUniform1f(shadowsLocation, shadows);
        GLES20.glUniform1f(highlightsLocation, highlights);
    }

    @Override
    public final String getName() {
        return "HighlightShadowFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getHighlights() {
        return highlights;
    }

    public final float getShadows() {
        return shadows;
    }

    /**
     * Stores the value, which setUniforms uploads. It also writes to the location last looked
     * up.
     */
    public final void setHighlights(float highlights) {
        this.highlights = highlights;
        GLES20.glUniform1f(highlightsLocation, this.highlights);
    }

    public final void setShadows(float shadows) {
        this.shadows = shadows;
        GLES20.glUniform1f(shadowsLocation, shadows);
    }
}
