/*
 * Applies gamma correction with a shader loaded from a resource. The Context constructor maps the
 * shader's inputImageTexture and textureCoordinate names onto this pipeline's uTextureSampler and
 * vTextureCoord. It sets gamma to 1.0 and adds a slider that maps progress into 0 to 2 through
 * setGamma. setUniforms records the uniform location and uploads mGamma on each draw. setGamma
 * stores the value and also uploads it immediately to the last recorded location.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.filters.FilterNameIds;

import app.filters.ParameterIds;

import app.ui.ProgressSlider;

import java.util.HashMap;

import shader.ShaderLoader;

import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;


public class GammaFilter extends BasicTextureFilter implements OneValueFilter {
    private static final String UNIFORM_GAMMA = "gamma";
    private final String GAMMA_FRAGMENT_SHADER;
    private int mGammaLocation;
    private float mGamma;
    private final View[] views;

    public GammaFilter(Context context) {
        this.mGamma = 1f;

        // The keys here are the names written in the loaded shader, and each is replaced with the
        // attribute or uniform name this renderer binds.
        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "inputImageTexture",
                "uTextureSampler",
                "textureCoordinate",
                "vTextureCoord");
        textureKeyMap.put("gamma", UNIFORM_GAMMA);
        this.GAMMA_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.gamma_filter, context);

        // Besides storing 1.0, this calls glUniform1f at mGammaLocation, which still holds its
        // default of 0 at this point.
        setGamma(1.0f);

        this.views = new View[1];
        // Gamma views
        ProgressSlider gammaSlider = new ProgressSlider(context);
        gammaSlider.setId(View.generateViewId());
        gammaSlider.setTag(context.getString(ParameterIds.gamma));
        gammaSlider.setProgress(gammaSlider.getMax() / 2);
        // Progress is mapped into the range 0 to 2 by Adjusters.toRange.
        gammaSlider.addListener(progress -> setGamma(Adjusters.toRange(0.0f, 2.0f, progress)));
        this.views[0] = gammaSlider;
    }

    /**
     * Builds an instance with no shader source and no views, and with gamma set to 3.
     */
    public GammaFilter() {
        this.GAMMA_FRAGMENT_SHADER = null;
        this.views = null;
        this.mGamma = 3;
    }

    @Override
    public final String getFragmentShader() {
        return GAMMA_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int programHandle, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Refreshes mGammaLocation for the program being drawn, so the upload in setGamma targets
        // this program's uniform afterwards.
        mGammaLocation = GLES20.glGetUniformLocation(programHandle, UNIFORM_GAMMA);
        GLES20.glUniform1f(this.mGammaLocation, this.mGamma);

    }

    @Override
    public final String getName() {
        return "GammaFilter";
    }

    @Override
    public final View[] getViews() {
        return this.views;
    }

    public final float getGamma() {
        return this.mGamma;
    }

    public final void setGamma(float gamma) {
        this.mGamma = gamma;
        // glUniform1f writes to whichever program is current on the calling thread's GL context.
        GLES20.glUniform1f(mGammaLocation, this.mGamma);
    }
}
