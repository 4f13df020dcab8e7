/*
 * Contract each texture filter meets: vertex, fragment and external-texture fragment shader
 * sources, per-draw uniform setup on a linked program, its texture unit and texture count, a
 * float-uniform setter and teardown.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import render.RenderState;

import shader.TextureBindingContext;

public interface TextureFilter extends Adjusters {


    void setUniforms(final int program, final RenderState renderState, final TextureBindingContext textureBindingContext);

    String getName();

    void setTextureUnit(int textureUnit);
    void  destroy();


    void setFloatUniform(float value, int location);

    String getExternalFragmentShader();

    String getFragmentShader();

    String getVertexShader();

    int getTextureCount();

    /**
     * The preset id of a filter group, -1 for any other filter.
     */
    int getColorFilterId();
}
