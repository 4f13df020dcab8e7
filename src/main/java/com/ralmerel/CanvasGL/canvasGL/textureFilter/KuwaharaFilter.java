/*
 * Builds a Kuwahara filter with one integer setting, the radius, which starts at 3 and is adjusted
 * through one slider. The radius uniform name is passed to ShaderLoader and reused by setUniforms,
 * which looks up its location on the given program and uploads the stored radius. setRadius stores
 * the value and also writes it to the last found location.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import java.util.HashMap;

import render.RenderState;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import app.ui.ProgressSlider;

import util.TextureKeyMap;

/**
 * Kuwahara filter
 */

public class KuwaharaFilter extends BasicTextureFilter {

    private final String KUWAHARA_FRAGMENT_SHADER ;
    private final View[] views;
    private int radiusLocation;
    /**
     * Uploaded with glUniform1i, which GL accepts only for int, bool or sampler uniforms, so the
     * shader must declare radius as one of those.
     */
    private int radius;

    private static final String UNIFORM_RADIUS = "radius";

    public KuwaharaFilter(BaseCameraActivity context){
        super();

        HashMap<String, String> textureKeyMap = TextureKeyMap.create(
                "TEXTURE_SAMPLER_UNIFORM", "uTextureSampler",
                "VARYING_TEXTURE_COORD", "vTextureCoord"

        );
        textureKeyMap.put("UNIFORM_RADIUS", UNIFORM_RADIUS);

        KUWAHARA_FRAGMENT_SHADER = ShaderLoader.load(textureKeyMap, FilterNameIds.kuwahara_filter, context);
        // Runs before setUniforms, so radiusLocation still holds Java's default 0 here.
        setRadius(3);

        views = new View[1];

        ProgressSlider radiusSlider = new ProgressSlider(context);
        radiusSlider.setTag(context.getString(ParameterIds.radius));
        // The slider starts at the integer half of its maximum, not at a position derived from the
        // radius of 3.
        radiusSlider.setProgress(radiusSlider.getMax() / 2);
        radiusSlider.addListener(new FilterAdjustListener(this, 4));
        views[0] = radiusSlider;

    }


    @Override
    public final String getFragmentShader() {
        return KUWAHARA_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        radiusLocation = GLES20.glGetUniformLocation(program, UNIFORM_RADIUS);
        GLES20.glUniform1i(radiusLocation, radius);
    }

    @Override
    public final String getName() {
        return "KuwaharaFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    public final int getRadius() {
        return radius;
    }

    /**
     * Stores the radius for setUniforms and writes it to the last looked-up location.
     */
    public final void setRadius(int radius) {
        this.radius = radius;
        GLES20.glUniform1i(radiusLocation, this.radius);
    }
}
