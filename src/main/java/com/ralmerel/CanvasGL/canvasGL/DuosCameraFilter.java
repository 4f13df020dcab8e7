/*
 * Composites three camera streams in one GLES pass. The fragment shader blends the second input
 * (unit 1) toward the first (unit 0) by the per-pixel value of the third (unit 2). Construction
 * creates a CameraRenderer and starts, makes current and sizes its EGL helper, and destroy()
 * releases that renderer. On each draw, setUniforms binds the three inputs and uploads each
 * SurfaceTexture transform. Until thirdInput is assigned it does nothing, since thirdInput is the
 * only input the constructor leaves unset.
 */
package com.ralmerel.CanvasGL.canvasGL;

import android.opengl.GLES20;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;

import java.util.Arrays;

import shader.TextureBindingContext;

import render.GLErrorChecker;
import render.RenderState;

import pa.CameraInput;
import pa.CameraRenderer;

import app.egl.GLThread;
import app.egl.EglContextHolder;

public class DuosCameraFilter extends BasicTextureFilter {

    public final CameraInput firstInput;
    public final CameraInput secondInput;
    /**
     * Not final and not set by the constructor; setUniforms skips all binding while it is null.
     */
    public CameraInput thirdInput;
    public final CameraRenderer renderer;
    /**
     * Scratch buffer for texture transforms, refilled for each input in turn. glUniformMatrix4fv
     * copies the values at call time, so reusing it for the next input leaves the earlier uniform
     * unchanged.
     */
    public final float[] matrix = new float[16];

    public DuosCameraFilter(EglContextHolder root, CameraInput firstInput, CameraInput secondInput) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.renderer = new CameraRenderer(root);
        // The helper is started, made current, then sized to the renderer's width and height, all
        // before the constructor returns.
        GLThread eglConfigHelper = renderer.eglHelper;
        eglConfigHelper.start();
        eglConfigHelper.makeCurrent();
        eglConfigHelper.setSize(renderer.width, renderer.height);
    }

    // Same blend shader, but sampling external (camera) textures.
    @Override
    public final String getExternalFragmentShader() {
        // The extension directive has to come first so that samplerExternalOES is a known type.
        // The texture2D calls stay as written because that extension accepts texture2D on external
        // samplers.
        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\nvarying mediump vec2 vTextureCoord;\n" +
                "varying mediump vec2 vTextureCoord2;\n" +
                "varying mediump vec2 vTextureCoord3;\n" +

                "\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "uniform sampler2D uTextureSampler2;\n" +
                "uniform sampler2D uTextureSampler3;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    mediump vec4 blurred = texture2D(uTextureSampler,vTextureCoord );\n" +
                "    mediump vec4 img = texture2D(uTextureSampler2, vTextureCoord2);\n" +
                "    mediump vec4 mask = texture2D(uTextureSampler3,vTextureCoord3);\n" +
                "     gl_FragColor = mix(img,blurred,mask);\n" +
                "\n" +
                "}";
        // Plain text replacement that turns all three uniform declarations into
        // samplerExternalOES; no other token in the source contains sampler2D.
        return fragmentShader.replaceAll("sampler2D", "samplerExternalOES");
    }

    @Override
    public final String getFragmentShader() {
        // mix(img, blurred, mask) gives img*(1-mask) + blurred*mask per channel. A mask of 0 shows
        // the second input and a mask of 1 shows the first; a mask of 0.25 gives 75% of the second
        // plus 25% of the first.
        return "precision mediump float;\nvarying mediump vec2 vTextureCoord;\n" +
                "varying mediump vec2 vTextureCoord2;\n" +
                "varying mediump vec2 vTextureCoord3;\n" +

                "\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "uniform sampler2D uTextureSampler2;\n" +
                "uniform sampler2D uTextureSampler3;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    mediump vec4 blurred = texture2D(uTextureSampler,vTextureCoord );\n" +
                "    mediump vec4 img = texture2D(uTextureSampler2, vTextureCoord2);\n" +
                "    mediump vec4 mask = texture2D(uTextureSampler3,vTextureCoord3);\n" +
                "     gl_FragColor = mix(img,blurred,mask);\n" +
                "\n" +
                "}";
    }

    @Override
    public final String getVertexShader() {
        // Texture coordinates are not a separate attribute: each is the position (x, y, 0, 1)
        // multiplied by that input's texture matrix, keeping .xy.
        return "attribute vec2 aPosition;\n" +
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
                "    gl_Position = uMatrix * pos;\n"
                + "    vTextureCoord = (uTextureMatrix * pos).xy;\n"
                + "    vTextureCoord2 = (uTextureMatrix2 * pos).xy;\n"
                + "    vTextureCoord3 = (uTextureMatrix3 * pos).xy;\n"
                + "}";
    }

    @Override
    public final String getName() {
        return "DuosFilter";
    }

    @Override
    public final void destroy() {
        // The renderer releases its EGL helper and output, started in the constructor.
        renderer.release();
    }

    // Binds the three inputs to texture units 0..2 with their transform matrices.
    @Override
    public final void setUniforms(int program, RenderState state, TextureBindingContext context) {
        // With thirdInput null the method returns before binding any unit or setting any uniform.
        if (thirdInput == null) return;

        context.bind(GLES20.GL_TEXTURE0, firstInput.textureHandle);

        Arrays.fill(matrix, 0);
        firstInput.surfaceTexture.getTransformMatrix(matrix);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix"), 1, false, matrix, 0);
        int tex1 = GLES20.glGetUniformLocation(program, "uTextureSampler");
        GLErrorChecker.check();
        // Sampler value 0 pairs with GL_TEXTURE0 bound above; the second and third inputs repeat
        // the pattern with units 1 and 2.
        GLES20.glUniform1i(tex1, 0);
        GLErrorChecker.check();


        context.bind(GLES20.GL_TEXTURE1, secondInput.textureHandle);
        Arrays.fill(matrix, 0);
        secondInput.surfaceTexture.getTransformMatrix(matrix);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix2"), 1, false, matrix, 0);
        int tex2 = GLES20.glGetUniformLocation(program, "uTextureSampler2");
        GLErrorChecker.check();
        GLES20.glUniform1i(tex2, 1);
        GLErrorChecker.check();


        context.bind(GLES20.GL_TEXTURE2, thirdInput.textureHandle);
        Arrays.fill(matrix, 0);
        thirdInput.surfaceTexture.getTransformMatrix(matrix);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix3"), 1, false, matrix, 0);
        int tex3 = GLES20.glGetUniformLocation(program, "uTextureSampler3");
        GLErrorChecker.check();
        GLES20.glUniform1i(tex3, 2);
        GLErrorChecker.check();
    }
}
