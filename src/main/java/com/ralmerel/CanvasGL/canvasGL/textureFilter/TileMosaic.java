/*
 * Loads a tile-mosaic fragment shader from a resource, with its iChannel0 and texCoord names
 * paired with uTextureSampler and vTextureCoord, and sets the iResolution uniform from the render
 * size on each draw.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.nio.FloatBuffer;
import java.util.Map;

import app.filters.FilterNameIds;

import util.TextureKeyMap;

import render.RenderState;

import shader.ShaderLoader;
import shader.TextureBindingContext;

public class TileMosaic extends BasicTextureFilter {
    private final String TILE_FRAGMENT_SHADER;

    public TileMosaic(BaseCameraActivity cameraActivity2) {

        super();
        Map<String, String> nameBindings = TextureKeyMap.create(
                "iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord"
        );
        TILE_FRAGMENT_SHADER = ShaderLoader.load(nameBindings, FilterNameIds.tile_mosaic_canvas,cameraActivity2);

    }

    @Override
    public final String getFragmentShader() {
        return TILE_FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms(final int program, final RenderState renderState, final TextureBindingContext textureBindingContext) {
        // iResolution is a vec3 of width, height and 1, for example (1080, 1920, 1). Its location
        // is looked up on every call, and count 1 sends one vector.
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "iResolution"),
                1, FloatBuffer.wrap(new float[]{renderState.getWidth(), renderState.getHeight(), 1}));
    }

    @Override
    public final String getName() {
        return "TileMosaic";
    }
}
