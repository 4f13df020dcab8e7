/*
 * Draws through a vertex shader that hands the fragment shader two coordinate sets, one per
 * texture, and binds a bitmap as the second texture. Both sets come from the same aPosition,
 * transformed by uTextureMatrix and uTextureMatrix2. setUniforms resets the second matrix to
 * identity on each call, so the bitmap is read at aPosition's x and y directly. For camera frames,
 * getExternalFragmentShader retypes only the first sampler.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import render.RenderState;
import shader.TextureBindingContext;

/**
 * Blends the frame with a second image: the bitmap is bound to texture unit 3 as
 * uTextureSampler2, read at vTextureCoord2.
 */
public class TwoTextureFilter extends BasicTextureFilter {
    public static final String VERTEX_SHADER = ""
            + "attribute vec2 aPosition;\n"
            + "uniform mat4 uMatrix;\n"
            + "uniform mat4 uTextureMatrix;\n"
            + "uniform mat4 uTextureMatrix2;\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec2 vTextureCoord2;\n"
            + "void main() {\n"
            + "    vec4 pos = vec4(aPosition, 0.0, 1.0);\n"
            + "    gl_Position = uMatrix * pos;\n"
            + "    vTextureCoord = (uTextureMatrix * pos).xy;\n"
            + "    vTextureCoord2 = (uTextureMatrix2 * pos).xy;\n"
            + "}\n";

    /**
     * With no bitmap, setUniforms returns before binding anything or setting any uniform.
     */
    protected transient Bitmap secondBitmap;
    private final float[] textureMatrix2 = new float[16];

    public TwoTextureFilter() {
    }

    public TwoTextureFilter(Bitmap bitmap) {
        this.secondBitmap = bitmap;
    }

    @Override
    public String getVertexShader() {
        return VERTEX_SHADER;
    }

    /**
     * Only the frame's sampler reads the external texture; the bitmap stays a 2D texture.
     */
    @Override
    public String getExternalFragmentShader() {
        // The #extension line goes first because GLSL ES requires extension directives before
        // other code. The match includes the semicolon, so a "sampler2D uTextureSampler2;"
        // declaration is left as a 2D sampler.
        return "#extension GL_OES_EGL_image_external : require\n"
                + getFragmentShader().replace("sampler2D uTextureSampler;", "samplerExternalOES uTextureSampler;");
    }

    @Override
    public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        if (secondBitmap == null) {
            return;
        }
        textureBindingContext.bind(GLES20.GL_TEXTURE3, secondBitmap);
        Matrix.setIdentityM(textureMatrix2, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix2"), 1, false, textureMatrix2, 0);
        // The sampler value 3 must stay in step with the GL_TEXTURE3 unit the bitmap is bound to
        // above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTextureSampler2"), 3);
    }
}
