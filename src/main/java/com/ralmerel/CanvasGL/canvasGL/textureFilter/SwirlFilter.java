/*
 * Fetches a swirl fragment shader from a resource and keeps two parameters, radius and rotation,
 * that both its sliders and the static adjusters write; setUniforms sends them on each draw with
 * the centre pinned at the texture middle.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.util.Map;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;

import util.TextureKeyMap;

import render.RenderState;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import app.ui.ProgressSlider;

public class SwirlFilter extends BasicTextureFilter {


    private float radius = 0.5f;
    private float rotation = 1.0f;
    private final String SWIRL_FRAGMENT_SHADER;
    private final View [] views;
    public SwirlFilter(BaseCameraActivity cameraActivity2){
        // The pairs set the shader source's sampler and coordinate names beside uTextureSampler
        // and vTextureCoord, and go to ShaderLoader together with the resource id.
        Map<String, String> nameBindings = TextureKeyMap.create(
                "inputImageTexture","uTextureSampler",
                "textureCoordinate","vTextureCoord"
        );
        SWIRL_FRAGMENT_SHADER =ShaderLoader.load(nameBindings, FilterNameIds.swirl_canvas,cameraActivity2);

        ProgressSlider radiusSlider = new ProgressSlider(cameraActivity2);;
        radiusSlider.setTag(cameraActivity2.getString(ParameterIds.radius));
        // The listener is added after setProgress, so this midpoint does not write radius; the
        // field keeps 0.5 until the slider moves.
        radiusSlider.setProgress(radiusSlider.getMax()/2);
        radiusSlider.addListener(progress -> SwirlFilter.this.radius= Adjusters.toRange(0.0f,1.0f,progress));

        ProgressSlider rotationSlider = new ProgressSlider(cameraActivity2);;
        rotationSlider.setTag(cameraActivity2.getString(ParameterIds.rotation));
        rotationSlider.setProgress(rotationSlider.getMax()/2);
        // Rotation spans 0 to 2 and is sent as the angle uniform.
        rotationSlider.addListener(progress -> {
            rotation = Adjusters.toRange(0.00f,2.0f,progress);
        });
        views = new View[]{radiusSlider,rotationSlider};

    }

    @Override
    public final String getFragmentShader() {
        return SWIRL_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(final int program, final RenderState renderState, final TextureBindingContext textureBindingContext) {
        final int   angleUniformLocation;
        final int radiusUniformLocation;
        // Locations are looked up by name on every call, so the loaded shader must declare angle,
        // radius and center; a missing one yields -1, and GL ignores the matching glUniform call.
        angleUniformLocation = GLES20.glGetUniformLocation(program, "angle");
        radiusUniformLocation = GLES20.glGetUniformLocation(program, "radius");
        final int centerUniformLocation = GLES20.glGetUniformLocation(program, "center");
        ShaderLoader.setUniformVec2(centerUniformLocation, new PointF(0.5f,0.5f));
        GLES20.glUniform1f(angleUniformLocation,rotation);
        GLES20.glUniform1f(radiusUniformLocation, radius);

    }

    @Override
    public final String getName() {
        return "SwirlFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    /**
     * Uses the same mapping as the radius slider's listener, for callers without the slider; the
     * slider position is not moved.
     */
    public static void adjustRadius(SwirlFilter filter, int progress) {
        filter.radius = Adjusters.toRange(0.0f, 1.0f, progress);
    }

    public static void adjustAngle(SwirlFilter filter, int progress) {
        filter.rotation = Adjusters.toRange(0.00f, 2.0f, progress);
    }

    public final float getRadius() {
        return radius;
    }

    public final float getRotation() {
        return rotation;
    }
}
