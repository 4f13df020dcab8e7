/*
 * Applies white balance through a loaded shader with temperature and tint uniforms. Each setter
 * keeps the slider-side value in a progress field and a derived shader value in a second field.
 * setUniforms uploads only the derived values, so a change takes effect at the next setUniforms
 * call. The constructor starts at temperature progress 5000 and tint 0, both of which derive to 0.
 * It then builds two sliders that reach the setters through SliderValueListener index 9 and
 * SliderAdjustListener index 10.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;


import render.RenderState;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import app.ui.ProgressSlider;

/**
 * 白平衡
 */
public class WBFilter extends BasicTextureFilter {

    private final String WB_FRAGMENT_SHADER;

    public WBFilter(Context context) {
        WB_FRAGMENT_SHADER = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.wb_filter, context);
        setTemperatureProgress(5000);
        setTintProgress(0);

        views = new View[2];
        ProgressSlider seekBar = new ProgressSlider(context);
        seekBar.setTag(context.getString(ParameterIds.temperature));
        seekBar.setId(View.generateViewId());
        seekBar.setProgress(seekBar.getMax() / 2);
        seekBar.addListener(new SliderValueListener(this, 9));
        ProgressSlider tintBar = new ProgressSlider(context);
        tintBar.setTag(context.getString(ParameterIds.tint));
        tintBar.setId(View.generateViewId());
        tintBar.setProgress(tintBar.getMax() / 2);
        tintBar.addListener(new SliderAdjustListener(this, 10));
        views[0] = seekBar;
        views[1] = tintBar;
    }

    @Override
    public final String getFragmentShader() {
        return WB_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext bindingContext) {
        // Locations are looked up on every call. GL returns -1 for a name the program lacks, and
        // uploads to location -1 are ignored.
        int temperatureLocation = GLES20.glGetUniformLocation(programId, "temperature");
        int tintLocation = GLES20.glGetUniformLocation(programId, "tint");
        GLES20.glUniform1f(temperatureLocation, temperature);
        GLES20.glUniform1f(tintLocation, tint);
    }

    private float temperature;
    private float temperatureProgress;
    private float tint;
    private float tintProgress;

    /**
     * 获取名称
     */
    @Override
    public final String getName() {
        return "WBFilter";
    }

    private final View[] views;
    @Override
    public final View[] getViews() {
        return views;
    }


    public final float getTemperatureProgress() {
        return this.temperatureProgress;
    }

    public final float getTintProgress() {
        return this.tintProgress;
    }

    /**
     * Worked values: 5000 gives 0, 4000 gives -1000 × 0.0004 = -0.4, and 6000 gives 1000 × 0.00006
     * = 0.06. Inputs of 2000 and 8000 would derive to -1.2 and 0.18.
     */
    public final void setTemperatureProgress(float progress) {
        this.temperatureProgress = progress;
        // Offset from 5000, scaled more steeply below 5000 than above it
        this.temperature = (float) ((progress - 5000.0) * (progress < 5000 ? 0.0004 : 0.00006));
    }

    /**
     * Divides by 100, so 50 gives 0.5 and progress from 0 to 100 spans a tint of 0 to 1.
     */
    public final void setTintProgress(float progress) {
        this.tintProgress = progress;
        this.tint = (float) (progress / 100.0);
    }
}
