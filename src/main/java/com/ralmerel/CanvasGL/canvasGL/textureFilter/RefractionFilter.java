/*
 * Distorts the frame with the refraction shader, reading a second image decoded from resources.
 * decodeTexture runs before the superclass constructor, which receives the bitmap. The shader is
 * loaded with iChannel0, iChannel1 and texCoord renamed. Each draw sends the superclass uniforms
 * first, then iResolution.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.filters.FilterNameIds;
import render.RenderState;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;

/**
 * Looks at the frame through the refraction shader; its second image (iChannel1) is raw tex11.
 */
public class RefractionFilter extends TwoTextureFilter {
    private final String fragmentShader;

    public RefractionFilter(Context context) {
        super(decodeTexture(context));
        fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "uTextureSampler",
                "iChannel1", "uTextureSampler2", "texCoord", "vTextureCoord"), FilterNameIds.refraction, context);
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance is set up.
     */
    private static android.graphics.Bitmap decodeTexture(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled keeps the bitmap at its stored pixel size instead of scaling it for
        // screen density.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), FilterNameIds.tex11, options);
    }

    @Override
    public final String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        super.setUniforms(program, renderState, textureBindingContext);
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "iResolution"), 1,
                new float[]{renderState.getWidth(), renderState.getHeight(), 1.0f}, 0);
    }
}
