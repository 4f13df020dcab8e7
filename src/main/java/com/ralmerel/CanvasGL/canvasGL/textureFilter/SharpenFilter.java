/*
 * Sharpens the image with shader source loaded from two resources. Name maps rename the resource's
 * attribute, varying and sampler names to the ones this renderer binds. The sharpness value is
 * kept in a field and sent to the shader on each setUniforms call, along with one-pixel step sizes
 * from the render size. One slider is built for the UI. applySharpnessProgress maps its progress
 * to the range -4 to 4.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import app.ui.ProgressSlider;

import java.util.HashMap;

import app.filters.ParameterIds;
import app.filters.FilterNameIds;
import shader.ShaderLoader;
import shader.TextureBindingContext;
import util.TextureKeyMap;
import render.RenderState;

public class SharpenFilter extends TextureSampling3mul3Filter {
    private final String SHARPEN_VERTEX_SHADER;
    private final String SHARPEN_FRAGMENT_SHADER;
    private final View[] views;
    /**
     * Sent as the sharpness uniform on each setUniforms call. The constructor sets it to 2.
     */
    private float sharpness;

    public SharpenFilter(Context context) {

        // Name pairs passed to ShaderLoader.load along with the vertex resource. The four
        // neighbour coordinate names map to themselves.
        HashMap<String,String> vertexKeys = TextureKeyMap.create("position", "aPosition", "inputTextureCoordinate", "aTextureCoordinate");
        // Both maps rename textureCoordinate to vTextureCoord. This keeps the varying's name the
        // same in both stages, which the program needs in order to link.
        vertexKeys.put("textureCoordinate", "vTextureCoord");
        vertexKeys.put("leftTextureCoordinate", "leftTextureCoordinate");
        vertexKeys.put("rightTextureCoordinate", "rightTextureCoordinate");
        vertexKeys.put("topTextureCoordinate", "topTextureCoordinate");
        vertexKeys.put("bottomTextureCoordinate", "bottomTextureCoordinate");

        SHARPEN_VERTEX_SHADER = ShaderLoader.load(vertexKeys,
                FilterNameIds.sharpen_filter_vertex, context);

        HashMap<String,String> fragmentKeys = TextureKeyMap.create("inputImageTexture", "uTextureSampler", "textureCoordinate", "vTextureCoord");
        fragmentKeys.put("leftTextureCoordinate", "leftTextureCoordinate");
        fragmentKeys.put("rightTextureCoordinate", "rightTextureCoordinate");
        fragmentKeys.put("topTextureCoordinate", "topTextureCoordinate");
        fragmentKeys.put("bottomTextureCoordinate", "bottomTextureCoordinate");

        SHARPEN_FRAGMENT_SHADER = ShaderLoader.load(fragmentKeys,
                FilterNameIds.sharpen_filter_fragment, context);

        setSharpness(2);

        // The array holds only the slider, and getViews returns this same array each time.
        views = new View[1];
        ProgressSlider progressSlider = new ProgressSlider(context);
        progressSlider.setTag(context.getString(ParameterIds.sharpness));
        // The slider starts at its midpoint, which Adjusters.toRange(-4, 4, ...) would turn into the
        // middle of that range.
        progressSlider.setProgress(progressSlider.getMax()/2);
        progressSlider.addListener(new FilterAdjustListener(this,7));
        views[0] = progressSlider;
    }

    /**
     * Adjusters.toRange is given the range -4.0 to 4.0 and the raw progress. The result takes
     * effect at the next setUniforms.
     */
    public static void applySharpnessProgress(SharpenFilter filter, int progress) {
        filter.setSharpness(Adjusters.toRange(-4.0f, 4.0f, progress));
    }

    @Override
    public final String getFragmentShader() {
        return SHARPEN_FRAGMENT_SHADER;
    }

    @Override
    public final String getVertexShader() {
        return SHARPEN_VERTEX_SHADER;
    }

    /**
     * The reciprocals are the size of one pixel in texture coordinates. Example: width 1080 gives
     * about 0.000926. A width or height of 0 gives float Infinity, not an exception.
     */
    @Override
    public final void setUniforms(int program, RenderState renderState, TextureBindingContext context) {
        int sharpnessLocation = GLES20.glGetUniformLocation(program, "sharpness");
        int widthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor");
        int heightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor");
        GLES20.glUniform1f(sharpnessLocation, sharpness);
        GLES20.glUniform1f(heightFactorLocation, 1.0f / renderState.getHeight());
        GLES20.glUniform1f(widthFactorLocation, 1.0f / renderState.getWidth());
    }

    @Override
    public final String getName() {
        return "SharpenFilter";
    }

    @Override
    public final View[] getViews() {
        return views;
    }

    /**
     * Only stores the value. The shader sees it at the next setUniforms.
     */
    public final void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
