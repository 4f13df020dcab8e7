/*
 * Subclasses supply a fragment shader. This base supplies a vertex shader that derives three
 * texture coordinates from one position through three matrices. On each draw it binds secondBitmap
 * and thirdBitmap, builds a texture matrix for each from the bound texture and points the two
 * extra samplers at their units. After a bitmap's first bind, each later draw first clears the
 * binding context and resets that bitmap's cached texture state, releasing any resource, before
 * binding it again.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Arrays;

import common.Preconditions;

import render.GLErrorChecker;
import render.RenderState;
import render.Texture;
import render.TextureState;

import shader.TextureBindingContext;

/**
 * Base for filters that combine the main texture with up to two bitmaps. The bitmaps are bound as
 * 2D textures on units 3 and 4, each with its own texture matrix.
 */
public abstract class ThreeTextureFilter extends BasicTextureFilter {

    /**
     * uTextureMatrix is not written in this class; uTextureMatrix2 and uTextureMatrix3 come from
     * setUniforms, so a stage whose bitmap is null gets no matrix from here.
     */
    public static final String VERTEX_SHADER = " \n" +
            "attribute vec2 aPosition;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "varying vec2 vTextureCoord3;\n" +
            "uniform mat4 uMatrix;\n" +
            "uniform mat4 uTextureMatrix;\n" +
            "uniform mat4 uTextureMatrix2;\n" +
            "uniform mat4 uTextureMatrix3;\n" +
            " \n" +
            "void main() {\n" +
            "  vec4 pos = vec4(aPosition, 0.0, 1.0);\n" +
            "    gl_Position = uMatrix * pos;\n" +
            "    vTextureCoord = (uTextureMatrix * pos).xy;\n" +
            "    vTextureCoord2 = (uTextureMatrix2 * pos).xy;\n" +
            "    vTextureCoord3 = (uTextureMatrix3 * pos).xy;\n" +
            "}";
    public static final String UNIFORM_TEXTURE_SAMPLER2 = "uTextureSampler2";
    public static final String UNIFORM_TEXTURE_SAMPLER3 = "uTextureSampler3";


    public static final String VARYING_TEXTURE_COORD2 = "vTextureCoord2";
    public static final String VARYING_TEXTURE_COORD3 = "vTextureCoord3";
    /**
     * A null bitmap skips its whole block in setUniforms, which leaves its sampler and matrix
     * uniforms unset by this class.
     */
    protected Bitmap secondBitmap;
    protected Bitmap thirdBitmap;

    /**
     * Set true after the first bind of that bitmap and never cleared in this class, so every later
     * call takes the reset path.
     */
    private boolean secondBitmapSet;
    private boolean thirdBitmapSet;
    /**
     * Note the pairing: mTempTextureMatrix and mTempSrcRectF serve secondBitmap and
     * uTextureMatrix2, while mTempTextureMatrix2 and mTempSrcRectF2 serve thirdBitmap and
     * uTextureMatrix3.
     */
    protected float[] mTempTextureMatrix2 = new float[16];

    private RectF mTempSrcRectF2 = new RectF();
    protected float[] mTempTextureMatrix = new float[16];
    private RectF mTempSrcRectF = new RectF();
    private static final String TEXTURE_MATRIX_UNIFORM2 = "uTextureMatrix2";
    private static final String TEXTURE_MATRIX_UNIFORM3 = "uTextureMatrix3";
    @Override
    public final String getExternalFragmentShader()
    {

        // With secondBitmap set, only the first sampler2D becomes samplerExternalOES, so the main
        // sampler must be declared first and the extra samplers stay 2D. Without it, every
        // sampler2D is replaced, whatever thirdBitmap holds. Example: a shader declaring
        // uTextureSampler then uTextureSampler2 becomes samplerExternalOES then sampler2D.
        return "#extension GL_OES_EGL_image_external : require\n" +
                ((secondBitmap != null)?
                        getFragmentShader().replaceFirst("sampler2D","samplerExternalOES"):
                        getFragmentShader().replaceAll("sampler2D","samplerExternalOES")
                ) ;
    }

    @Override
    public final String getVertexShader() {
        return  VERTEX_SHADER;
    }

    @Override
    public final void setUniforms(int programHandle, RenderState renderState, TextureBindingContext textureBindingContext) {
        if (secondBitmap != null) {
            if (secondBitmapSet) {
                textureBindingContext.clear();
                RenderState state = textureBindingContext.getState(secondBitmap);
                // instanceof is false for null, so a bitmap with no cached state skips the reset.
                // Otherwise any resource is released and nulled, and dirty and the -1 sizes are
                // set before bind runs.
                if (state instanceof TextureState )
                {
                    final TextureState textureState = (TextureState) state;
                    if (textureState.resource != null)
                    {
                        textureState.release();
                        textureState.resource = null;
                    }
                    textureState.dirty = false;
                    textureState.lastWidth = -1;
                    textureState.lastHeight = -1;
                }
            }

            // Bound as a 2D texture on unit 3, where uTextureSampler2 reads it.
            final Texture texture = textureBindingContext.bind(GLES20.GL_TEXTURE3, secondBitmap);
            // The matrix starts from identity on each call; buildTextureMatrix then receives the
            // source rectangle that the two preceding calls filled from the bound texture.
            Arrays.fill(mTempTextureMatrix, 0.0f);
            Matrix.setIdentityM(mTempTextureMatrix, 0);

            Preconditions.applyRect(mTempSrcRectF, texture);
            Preconditions.applyTexture(mTempSrcRectF, texture);
            Preconditions.buildTextureMatrix(mTempSrcRectF, mTempTextureMatrix);

            int texMatrixHandle = GLES20.glGetUniformLocation(programHandle, ThreeTextureFilter.TEXTURE_MATRIX_UNIFORM2);
            GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, mTempTextureMatrix, 0);
            final int textureHandle = GLES20.glGetUniformLocation(programHandle,ThreeTextureFilter.UNIFORM_TEXTURE_SAMPLER2);
            GLErrorChecker.check();
            // The value 3 must match the GL_TEXTURE3 unit passed to bind above, so change both
            // together.
            GLES20.glUniform1i(textureHandle,3);
            GLErrorChecker.check();
            secondBitmapSet = true;
        }
        if (thirdBitmap != null) {
            if (thirdBitmapSet) {
                textureBindingContext.clear();
                RenderState state = textureBindingContext.getState(thirdBitmap);
                if (state instanceof TextureState)
                {
                    final TextureState textureState = (TextureState) state;
                    if (textureState.resource != null)
                    {
                        textureState.release();
                        textureState.resource = null;
                    }
                    textureState.dirty = false;
                    textureState.lastWidth = -1;
                    textureState.lastHeight = -1;
                }
            }
            // Unit 4 here must match the value 4 given to uTextureSampler3 below.
            final Texture texture = textureBindingContext.bind(GLES20.GL_TEXTURE4, thirdBitmap);
            Arrays.fill(mTempTextureMatrix2, 0.0f);
            Matrix.setIdentityM(mTempTextureMatrix2, 0);

            Preconditions.applyRect(mTempSrcRectF2, texture);
            Preconditions.applyTexture(mTempSrcRectF2, texture);
            Preconditions.buildTextureMatrix(mTempSrcRectF2, mTempTextureMatrix2);

            int texMatrixHandle = GLES20.glGetUniformLocation(programHandle, ThreeTextureFilter.TEXTURE_MATRIX_UNIFORM3);
            GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, mTempTextureMatrix2, 0);
            final int textureHandle = GLES20.glGetUniformLocation(programHandle,ThreeTextureFilter.UNIFORM_TEXTURE_SAMPLER3);
            GLErrorChecker.check();
            GLES20.glUniform1i(textureHandle,4);
            GLErrorChecker.check();
            thirdBitmapSet = true;
        }
    }


}
