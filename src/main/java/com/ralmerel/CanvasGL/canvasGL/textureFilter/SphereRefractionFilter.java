/*
 * Sends the sphere uniforms to the sphere shader before each draw. These are the aspect ratio from
 * the frame, the fixed radius 0.25 and refractive index 0.71, and a centre fixed at (0.5, 0.5); no
 * setter or slider changes them.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import app.filters.FilterNameIds;
import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * Shows the picture through a glass sphere of the given radius around the centre.
 */
public class SphereRefractionFilter extends BasicTextureFilter {
    private final String fragmentShader;
    private float radius = 0.25f;
    private float refractiveIndex = 0.71f;

    public SphereRefractionFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.sphere_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // The cast makes the division float rather than integer; a 1080 by 1920 frame gives 1920 /
        // 1080, about 1.778, where integer division would give 1.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "aspectRatio"), (float) renderState.getHeight() / renderState.getWidth());
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "radius"), radius);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "refractiveIndex"), refractiveIndex);
        // A new PointF is made on each call; ShaderLoader.setUniformVec2 sends it.
        ShaderLoader.setUniformVec2(GLES20.glGetUniformLocation(program, "center"), new PointF(0.5f, 0.5f));
    }

    public final float getRadius() {
        return radius;
    }

    public final float getRefractiveIndex() {
        return refractiveIndex;
    }
}
