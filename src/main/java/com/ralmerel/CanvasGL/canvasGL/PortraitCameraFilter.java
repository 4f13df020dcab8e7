/*
 * Renders a portrait-style blur. The camera image on unit 0 is passed through a nine-tap weighted
 * blur and blended with its own unblurred sample according to a mask stream on unit 1. The vertex
 * shader computes the nine sample coordinates around each texture coordinate, and the fragment
 * shader sums them and mixes by the mask. The constructor takes only the primary input and sets up
 * the renderer's EGL helper. On each draw, setUniforms binds the mask, then the camera image, then
 * uploads fixed blur parameters, while destroy releases the helper and the renderer.
 */
package com.ralmerel.CanvasGL.canvasGL;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.View;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.OneValueFilter;

import java.util.Arrays;

import shader.TextureBindingContext;

import render.GLErrorChecker;
import render.RenderState;
import oa.TextureHandle;

import pa.CameraInput;
import pa.CameraRenderer;

import app.egl.GLThread;
import app.egl.EglContextHolder;

/**
 * The mask input is set from outside after construction; until then setUniforms draws no uniforms.
 */
public class PortraitCameraFilter extends BasicTextureFilter implements OneValueFilter {
    public CameraInput secondaryInput;
    public final CameraInput primaryInput;
    /**
     * Always false: the constructor sets no other value.
     */
    public final boolean flipped;
    public final CameraRenderer renderer;
    /**
     * Scratch transform buffer shared by bindSecondaryTexture and bindPrimaryTexture. Each one
     * fills, adjusts and uploads it before returning, and setUniforms runs them one after the
     * other under its lock.
     */
    public final float[] matrix = new float[16];
    /**
     * A one-slot array whose element is null as constructed. getViews returns this same array, so
     * whatever a caller stores in it is what later callers see.
     */
    public final View[] views = new View[1];
    /**
     * Always 0: the constructor sets no other value, so the rotation branches below are not taken.
     */
    public final int rotation;

    public PortraitCameraFilter(EglContextHolder root, CameraInput primaryInput) {
        flipped = false;
        rotation = 0;
        this.primaryInput = primaryInput;
        this.renderer = new CameraRenderer(root);
        // The helper is started, made current and sized to the renderer's dimensions before the
        // constructor returns. destroy releases both the helper and the renderer.
        GLThread eglConfigHelper = renderer.eglHelper;
        eglConfigHelper.start();
        eglConfigHelper.makeCurrent();
        eglConfigHelper.setSize(renderer.width, renderer.height);
    }

    // Same blur/mask shader, but sampling external (camera) textures.
    @Override
    public final String getExternalFragmentShader() {
        // The extension directive must precede any use of samplerExternalOES; texture2D remains
        // valid on external samplers under that extension.
        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\nvarying mediump vec2 vTextureCoord;\n" +
                "varying mediump vec2 vTextureCoord2;\n" +

                "uniform sampler2D uTextureSampler;\n" +
                "uniform sampler2D uTextureSampler2;\n" +

                "const lowp int GAUSSIAN_SAMPLES = 9;\n" +


                "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                "vec4 blur() {\n" + "lowp vec4 sum = vec4(0.0);\n" + "sum += texture2D(uTextureSampler, blurCoordinates[0]) * 0.05;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[1]) * 0.09;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[2]) * 0.12;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[3]) * 0.15;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[4]) * 0.18;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[5]) * 0.15;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[6]) * 0.12;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[7]) * 0.09;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[8]) * 0.05;\n" + "  return sum;\n" + "}\n" +


                "void main()\n" +
                "{\n" +
                "    mediump vec4 blurred = blur();\n" +
                "    mediump vec4 img = texture2D(uTextureSampler, vTextureCoord);\n" +
                "    mediump vec4 mask = texture2D(uTextureSampler2,vTextureCoord2);\n" +
                "    gl_FragColor = mix(img,blurred,mask);\n" +
                "}\n";
        // Turns both sampler uniform declarations into samplerExternalOES; the blur coordinates
        // and weights are untouched.
        return fragmentShader.replaceAll("sampler2D", "samplerExternalOES");
    }

    @Override
    public final String getFragmentShader() {

        // The blur() weights are symmetric around tap 4 and sum to 1.00
        // (0.05+0.09+0.12+0.15+0.18+0.15+0.12+0.09+0.05), so a flat region keeps its brightness.
        // mix then yields img where the mask is 0 and the blurred value where it is 1.
        String fragmentShader = "precision mediump float;\nvarying mediump vec2 vTextureCoord;\n" +
                "varying mediump vec2 vTextureCoord2;\n" +

                "uniform sampler2D uTextureSampler;\n" +
                "uniform sampler2D uTextureSampler2;\n" +

                "const lowp int GAUSSIAN_SAMPLES = 9;\n" +

                "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                "vec4 blur() {\n" + "lowp vec4 sum = vec4(0.0);\n" + "sum += texture2D(uTextureSampler, blurCoordinates[0]) * 0.05;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[1]) * 0.09;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[2]) * 0.12;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[3]) * 0.15;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[4]) * 0.18;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[5]) * 0.15;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[6]) * 0.12;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[7]) * 0.09;\n" + "sum += texture2D(uTextureSampler, blurCoordinates[8]) * 0.05;\n" + "  return sum;\n" + "}\n" +
                "void main()\n" +
                "{\n" +
                "    mediump vec4 blurred = blur();\n" +
                "    mediump vec4 img = texture2D(uTextureSampler, vTextureCoord);\n" +
                "    mediump vec4 mask = texture2D(uTextureSampler2,vTextureCoord2);\n" +
                "    gl_FragColor = mix(img,blurred,mask);\n" +
                "}\n";
        return fragmentShader;
    }

    @Override
    public final String getVertexShader() {
        // Each blurCoordinates[i] is vTextureCoord + (i-4)*singleStepOffset, so the taps run from
        // -4 to +4 steps. singleStepOffset is vec2(texelHeightOffset, texelWidthOffset)*blurSize,
        // which with the values from setUniforms is (0.0017, 0.0017). The outermost taps therefore
        // sit ±0.0068 from the centre on both axes, forming a diagonal line of samples.
        String vertexShader = " \n" +
                "attribute vec2 aPosition;\n" +
                "varying vec2 vTextureCoord;\n" +
                "varying vec2 vTextureCoord2;\n" +

                "const lowp int GAUSSIAN_SAMPLES = 9;\n" +
                "uniform highp float texelWidthOffset;\n" +
                "uniform highp float texelHeightOffset;\n" +
                "uniform highp float blurSize;" +

                "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                "uniform mat4 uMatrix;\n" +
                "uniform mat4 uTextureMatrix;\n" +
                "uniform mat4 uTextureMatrix2;\n" +
                "\n" +
                "void main() {\n" +
                "  vec4 pos = vec4(aPosition, 0.0, 1.0);\n" +
                "    gl_Position = uMatrix * pos;\n"
                + "    vTextureCoord = (uTextureMatrix * pos).xy;\n"
                + "    vTextureCoord2 = (uTextureMatrix2 * pos).xy;\n"
                + "int multiplier = 0;\n" +
                "highp vec2 blurStep;\n" +
                "highp vec2 singleStepOffset = vec2(texelHeightOffset, texelWidthOffset) * blurSize;\n" +
                "for (lowp int i = 0; i < GAUSSIAN_SAMPLES; i++) {" +
                "multiplier = (i - ((GAUSSIAN_SAMPLES - 1) / 2));" +
                "blurStep = float(multiplier) * singleStepOffset;" +
                "blurCoordinates[i] = vTextureCoord.xy + blurStep;}" +
                "}";
        return vertexShader;
    }

    @Override
    public final String getName() {
        return "PortraitBlur";
    }

    @Override
    public final void destroy() {
        // Each object is null-checked, and the EGL helper is released before the renderer itself.
        if (renderer != null) {
            GLThread eglConfigHelper = renderer.eglHelper;
            if (eglConfigHelper != null) {
                eglConfigHelper.release();
            }
            renderer.release();
        }
    }

    @Override
    public final synchronized void setUniforms(int program, RenderState state, TextureBindingContext context) {
        if (secondaryInput == null) {
            return;
        }

        // Each helper fills, adjusts and uploads the shared matrix before returning, so their
        // order here does not change the uniforms they set.
        bindSecondaryTexture(program, context);

        bindPrimaryTexture(program, context);

        // Locations are looked up by name on every call. A name missing from the linked program
        // yields -1, and GL ignores glUniform1f on location -1.
        int texelWidthOffset = GLES20.glGetUniformLocation(program, "texelWidthOffset");
        int texelHeightOffset = GLES20.glGetUniformLocation(program, "texelHeightOffset");
        int blurSize = GLES20.glGetUniformLocation(program, "blurSize");

        // Fixed values: both texel offsets are 0.01 and blurSize is 0.17, so each tap steps
        // 0.01*0.17 = 0.0017 along each axis.
        GLES20.glUniform1f(texelWidthOffset, 0.01f);
        GLES20.glUniform1f(texelHeightOffset, 0.01f);
        GLES20.glUniform1f(blurSize, 0.17f);

    }


    // Mask texture on unit 1, rotated to match the configured rotation.
    public final void bindSecondaryTexture(int program, TextureBindingContext context) {
        TextureHandle handle = this.secondaryInput.textureHandle;
        context.bind(GLES20.GL_TEXTURE1, handle);

        Arrays.fill(matrix, 0);
        this.secondaryInput.surfaceTexture.getTransformMatrix(matrix);
        // rotateM and then translateM each post-multiply, so a position (u,v) is translated first,
        // then rotated about the origin, then passed through the SurfaceTexture transform. Case 90
        // maps (u,v) to (1-v,u), for example (0,0) to (1,0); case 180 gives (1-u,1-v) and case 270
        // gives (v,1-u), each mapping the unit square onto itself. Any other value leaves the
        // transform unchanged.
        switch (rotation) {
            case 90:
                Matrix.rotateM(this.matrix, 0, 90f, 0, 0, 1);
                Matrix.translateM(matrix, 0, 0f, -1f, 0.0f);
                break;
            case 180:
                Matrix.rotateM(this.matrix, 0, 180f, 0, 0, 1);
                Matrix.translateM(matrix, 0, -1f, -1f, 0.0f);
                break;
            case 270:
                Matrix.rotateM(this.matrix, 0, 270f, 0, 0, 1);
                Matrix.translateM(matrix, 0, -1f, 0f, 0.0f);
                break;
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix2"), 1, false, matrix, 0);
        int tex2 = GLES20.glGetUniformLocation(program, "uTextureSampler2");
        GLErrorChecker.check();
        // Sampler value 1 pairs with GL_TEXTURE1 bound at the top of this method.
        GLES20.glUniform1i(tex2, 1);
        GLErrorChecker.check();
    }

    // Camera image on unit 0.
    public final void bindPrimaryTexture(int program, TextureBindingContext context) {
        TextureHandle handle = primaryInput.textureHandle;
        context.bind(GLES20.GL_TEXTURE0, handle);

        Arrays.fill(matrix, 0);
        primaryInput.surfaceTexture.getTransformMatrix(matrix);
        // When set, flipped applies the same rotate-and-shift as rotation 90, mapping (u,v) to
        // (1-v,u) before the SurfaceTexture transform.
        if (this.flipped) {
            Matrix.rotateM(this.matrix, 0, 90f, 0, 0, 1);
            Matrix.translateM(matrix, 0, 0f, -1f, 0.0f);
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix"), 1, false, matrix, 0);
        int tex = GLES20.glGetUniformLocation(program, "uTextureSampler");
        GLErrorChecker.check();
        // Sampler value 0 pairs with GL_TEXTURE0, which the blur taps and the unblurred image both
        // read.
        GLES20.glUniform1i(tex, 0);
        GLErrorChecker.check();
    }

    @Override
    public final View[] getViews() {
        return views;
    }
}
