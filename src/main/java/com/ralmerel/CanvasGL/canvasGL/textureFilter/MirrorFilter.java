/*
 * Loads a mirror fragment shader from a resource and feeds it the output size. The placeholder map
 * renames the resource's iChannel0 and texCoord to the canvas's sampler and varying names.
 * setUniforms uploads iResolution as (width, height, 1) on each draw.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import com.ralmerel.camera.activities.BaseCameraActivity;

import java.nio.FloatBuffer;
import java.util.HashMap;

import shader.ShaderLoader;
import shader.TextureBindingContext;

import util.TextureKeyMap;

import render.RenderState;

import app.filters.FilterNameIds;

public class MirrorFilter extends BasicTextureFilter {

    private final String MIRROR_FRAGMENT_SHADER;

    public MirrorFilter(BaseCameraActivity caller) {
        // Here the resource's own identifiers, iChannel0 and texCoord, are the keys that get
        // replaced, rather than upper-case placeholders.
        HashMap<String, String> keysToNames = TextureKeyMap.create("iChannel0", "uTextureSampler",
                "texCoord", "vTextureCoord");
        MIRROR_FRAGMENT_SHADER = ShaderLoader.load(keysToNames, FilterNameIds.mirror, caller);
    }

    @Override
    public final String getFragmentShader() {
        return MIRROR_FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "MirrorFilter";
    }

    @Override
    public final void setUniforms(int programId, RenderState renderState, TextureBindingContext context) {
        // Third component is fixed at 1.0, so e.g. a 1080x1920 render state uploads (1080, 1920,
        // 1).
        float[] resolutionValues = new float[3];
        int iResolutionLocation;
        resolutionValues[0] = renderState.getWidth();
        resolutionValues[1] = renderState.getHeight();
        resolutionValues[2] = 1.0f;

        FloatBuffer resolution = FloatBuffer.wrap(resolutionValues);
        // Looked up by name on each call because programId may change; one vec3 is uploaded from
        // the wrapped array.
        iResolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        GLES20.glUniform3fv(iResolutionLocation, 1, resolution);
    }
}
