/*
 * Loads the bulge fragment shader once, with the same texture-name pairing as the other filters.
 * Each setUniforms call uploads the output's aspect ratio, the radius and scale fields, and a
 * centre fixed at the middle of the picture.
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
 * Bulges (scale > 0) or pinches (scale < 0) the circle of the given radius around the centre.
 */
public class BulgeDistortionFilter extends BasicTextureFilter {
    private final String fragmentShader;
    /**
     * Defaults radius 0.25 and scale 0.5, where a positive scale bulges.
     */
    private float radius = 0.25f;
    private float scale = 0.5f;

    public BulgeDistortionFilter(Context context) {
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("inputImageTexture", "uTextureSampler",
                "textureCoordinate", "vTextureCoord"), FilterNameIds.bulge_distortion_filter, context);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // Height over width, with the cast done before dividing: a 1080x1920 output gives
        // 1920/1080 = 1.78, where integer division would give 1; a zero width yields Infinity
        // rather than an exception.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "aspectRatio"), (float) renderState.getHeight() / renderState.getWidth());
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "radius"), radius);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "scale"), scale);
        // (0.5, 0.5) is the texture's middle, and a new PointF is built on every call.
        ShaderLoader.setUniformVec2(GLES20.glGetUniformLocation(program, "center"), new PointF(0.5f, 0.5f));
    }

    public final float getRadius() {
        return radius;
    }

    public final float getScale() {
        return scale;
    }
}
