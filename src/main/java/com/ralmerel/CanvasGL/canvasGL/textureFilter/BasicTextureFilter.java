package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;
import android.view.View;

import render.RenderState;
import shader.TextureBindingContext;

/**
 * Draws the texture unchanged; the filters override the shaders, the uniforms, the name and the
 * slider views.
 */
public class BasicTextureFilter implements TextureFilter {

    /**
     * The texture coordinate is the 2D position (z 0, w 1) run through uTextureMatrix.
     */
    public static final String TEXTURE_VERTEX_SHADER = ""
            + "attribute vec2 aPosition;\n"
            + "uniform mat4 uMatrix;\n"
            + "uniform mat4 uTextureMatrix;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    vec4 pos = vec4(aPosition, 0.0, 1.0);\n"
            + "    gl_Position = uMatrix * pos;\n"
            + "    vTextureCoord = (uTextureMatrix * pos).xy;\n"
            + "}\n";

    public static final String TEXTURE_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D uTextureSampler;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTextureSampler, vTextureCoord);\n"
            + "}\n";

    /**
     * The simple class name. It travels in the JSON of the background jobs, where
     * CanvasFilterDeserializer reads it back to pick the class.
     */
    public final String type = getClass().getSimpleName();

    @Override
    public String getVertexShader() {
        return TEXTURE_VERTEX_SHADER;
    }

    @Override
    public String getFragmentShader() {
        return TEXTURE_FRAGMENT_SHADER;
    }

    /**
     * The fragment shader reading the camera's external texture.
     */
    @Override
    public String getExternalFragmentShader() {
        // The #extension line must come before any other shader code. Every "sampler2D" is
        // replaced, so a second sampler in a filter's shader becomes external too.
        return "#extension GL_OES_EGL_image_external : require\n"
                + getFragmentShader().replace("sampler2D", "samplerExternalOES");
    }

    @Override
    public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
    }

    @Override
    public String getName() {
        // Renaming a subclass changes this name as well as type.
        return getClass().getSimpleName();
    }

    /**
     * The sliders of the filter's parameters, each tagged with its label; null when it has none.
     */
    public View[] getViews() {
        return null;
    }

    @Override
    public void setTextureUnit(int textureUnit) {
    }

    @Override
    public int getTextureCount() {
        // By default the filter reads only the one input texture.
        return 1;
    }

    /**
     * Uploads value to the float uniform at location.
     */
    @Override
    public void setFloatUniform(float value, int location) {
        // Under OpenGL ES, a location of -1 (a uniform the shader lacks) is silently ignored.
        GLES20.glUniform1f(location, value);
    }

    @Override
    public int getColorFilterId() {
        // -1 means the filter was not made from a colour preset.
        return -1;
    }

    @Override
    public void destroy() {
    }
}
