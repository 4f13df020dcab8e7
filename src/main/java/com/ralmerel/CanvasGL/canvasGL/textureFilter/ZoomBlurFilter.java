/*
 * Blurs a texture around a fixed centre using a loaded shader, with one slider for blur size. The
 * constructor sets size 1 and attaches a FilterAdjustListener with index 11, which falls through
 * to that listener's default case and calls setBlurSize. setUniforms caches the size location and
 * uploads the centre and the stored size. setBlurSize stores the value and also uploads it at once
 * to the cached location.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

import render.RenderState;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import app.ui.ProgressSlider;

/**
 * 缩放模糊
 */
public class ZoomBlurFilter extends BasicTextureFilter {
    public ZoomBlurFilter(BaseCameraActivity context) {
        ZOOM_BLUR_FRAGMENT_SHADER = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.zoom_blur_filter, context);
        setBlurSize(1.f);

        views = new View[1];
        ProgressSlider seekBar = new ProgressSlider(context);
        seekBar.setTag(context.getString(ParameterIds.size));
        // The slider starts at its midpoint via getMax() / 2, independent of the size 1 set just
        // above.
        seekBar.setProgress(seekBar.getMax() / 2);
        seekBar.addListener(new FilterAdjustListener(this, 11));
        views[0] = seekBar;
    }

    @Override
    public final String getFragmentShader() {
        return ZOOM_BLUR_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext bindingContext) {
        int blurCenterLocation = GLES20.glGetUniformLocation(programId, "blurCenter");
        // Cached so setBlurSize can upload between draws; it refers to whichever program was
        // passed here last.
        blurSizeLocation = GLES20.glGetUniformLocation(programId, "blurSize");
        // (0.5, 0.5) puts the blur centre in the middle of the normalized texture coordinate
        // range.
        ShaderLoader.setUniformVec2(blurCenterLocation, new PointF(0.5f, 0.5f));
        GLES20.glUniform1f(blurSizeLocation, blurSize);
    }

    private final String ZOOM_BLUR_FRAGMENT_SHADER;
    private float blurSize;
    private int blurSizeLocation;

    /**
     * 获取名称
     */
    @Override
    public final String getName() {
        return "ZoomBlurFilter";
    }

    private final View[] views;
    @Override
    public final View[] getViews() {
        return views;
    }

    public final float getBlurSize() {
        return this.blurSize;
    }

    public final void setBlurSize(float value) {
        this.blurSize = value;
        GLES20.glUniform1f(blurSizeLocation, value);
    }
}
