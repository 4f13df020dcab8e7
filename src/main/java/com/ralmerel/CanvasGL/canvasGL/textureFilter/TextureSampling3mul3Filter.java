/*
 * Gives fragment shaders a 3x3 neighbourhood: the vertex shader emits the centre texture
 * coordinate plus eight neighbours, each one texel step away, and setUniforms derives that step
 * from the render size on every draw. The fragment shader is the one given to the constructor, or
 * the base default when none or null was given. NEIGHBOUR_DECLARATIONS and RED_NEIGHBOURS are text
 * that fragment shaders built on this vertex shader can paste in to declare and read those
 * neighbours.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import render.RenderState;

import shader.TextureBindingContext;

public class TextureSampling3mul3Filter extends BasicTextureFilter implements OneValueFilter {

    /**
     * Top neighbours subtract the height step and bottom ones add it, while the diagonals mix
     * signs: topRight is +width, -height and bottomLeft is -width, +height. Example: centre (0.5,
     * 0.5) with steps of 0.001 gives right (0.501, 0.5) and topRight (0.501, 0.499).
     */
    public  String THREE_X_THREE_TEXTURE_SAMPLING_VERTEX_SHADER =
            "attribute vec2 aPosition;\n" +
                    "\n" +
                    "\n" +
                    "uniform highp float texelWidth; \n" +
                    "uniform highp float texelHeight; \n" +
                    "\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "varying vec2 leftTextureCoordinate;\n" +
                    "varying vec2 rightTextureCoordinate;\n" +
                    "\n" +
                    "varying vec2 topTextureCoordinate;\n" +
                    "varying vec2 topLeftTextureCoordinate;\n" +
                    "varying vec2 topRightTextureCoordinate;\n" +
                    "\n" +
                    "varying vec2 bottomTextureCoordinate;\n" +
                    "varying vec2 bottomLeftTextureCoordinate;\n" +
                    "varying vec2 bottomRightTextureCoordinate;\n" +
                    "\n" +
                    "uniform mat4 uMatrix;\n" +
                    "uniform mat4 uTextureMatrix;\n" +
                    "void main() {\n" +
                    "  vec4 pos = vec4(aPosition, 0.0, 1.0);\n" +
                    "    gl_Position = uMatrix * pos;\n" +
                    "\n" +
                    "    vec2 widthStep = vec2(texelWidth, 0.0);\n" +
                    "    vec2 heightStep = vec2(0.0, texelHeight);\n" +
                    "    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n" +
                    "    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n" +
                    "\n" +
                    "    vTextureCoord = (uTextureMatrix * pos).xy;\n" +
                    "    leftTextureCoordinate = vTextureCoord.xy - widthStep;\n" +
                    "    rightTextureCoordinate = vTextureCoord.xy + widthStep;\n" +
                    "\n" +
                    "    topTextureCoordinate = vTextureCoord.xy - heightStep;\n" +
                    "    topLeftTextureCoordinate = vTextureCoord.xy - widthHeightStep;\n" +
                    "    topRightTextureCoordinate = vTextureCoord.xy + widthNegativeHeightStep;\n" +
                    "\n" +
                    "    bottomTextureCoordinate = vTextureCoord.xy + heightStep;\n" +
                    "    bottomLeftTextureCoordinate = vTextureCoord.xy - widthNegativeHeightStep;\n" +
                    "    bottomRightTextureCoordinate = vTextureCoord.xy + widthHeightStep;\n" +
                    "}";
    /**
     * These names must stay equal to the identifiers in the shader strings, because setUniforms
     * looks up the texel uniforms by them.
     */
    public static final String VARYING_LEFT_TEXTURE_COORDINATE = "leftTextureCoordinate";
    public static final String VARYING_RIGHT_TEXTURE_COORDINATE = "rightTextureCoordinate";

    public static final String VARYING_TOP_TEXTURE_COORDINATE = "topTextureCoordinate";
    public static final String VARYING_TOP_LEFT_TEXTURE_COORDINATE = "topLeftTextureCoordinate";
    public static final String VARYING_TOP_RIGHT_TEXTURE_COORDINATE = "topRightTextureCoordinate";

    public static final String VARYING_BOTTOM_TEXTURE_COORDINATE = "bottomTextureCoordinate";
    public static final String VARYING_BOTTOM_LEFT_TEXTURE_COORDINATE = "bottomLeftTextureCoordinate";
    public static final String VARYING_BOTTOM_RIGHT_TEXTURE_COORDINATE = "bottomRightTextureCoordinate";
    public static final String UNIFORM_TEXEL_WIDTH = "texelWidth";
    public static final String UNIFORM_TEXEL_HEIGHT = "texelHeight";

    /**
     * The varyings of the vertex shader above and the sampler, for the fragment shaders that read them.
     */
    public static final String NEIGHBOUR_DECLARATIONS = "varying vec2 vTextureCoord;\n"
            + "varying vec2 leftTextureCoordinate;\n"
            + "varying vec2 rightTextureCoordinate;\n"
            + "varying vec2 topTextureCoordinate;\n"
            + "varying vec2 topLeftTextureCoordinate;\n"
            + "varying vec2 topRightTextureCoordinate;\n"
            + "varying vec2 bottomTextureCoordinate;\n"
            + "varying vec2 bottomLeftTextureCoordinate;\n"
            + "varying vec2 bottomRightTextureCoordinate;\n"
            + "uniform sampler2D uTextureSampler;\n";

    /**
     * Reads the red channel of the eight neighbours, for the Sobel-style fragment shaders.
     */
    public static final String RED_NEIGHBOURS = ""
            + "    float bottomLeft = texture2D(uTextureSampler, bottomLeftTextureCoordinate).r;\n"
            + "    float topRight = texture2D(uTextureSampler, topRightTextureCoordinate).r;\n"
            + "    float topLeft = texture2D(uTextureSampler, topLeftTextureCoordinate).r;\n"
            + "    float bottomRight = texture2D(uTextureSampler, bottomRightTextureCoordinate).r;\n"
            + "    float left = texture2D(uTextureSampler, leftTextureCoordinate).r;\n"
            + "    float right = texture2D(uTextureSampler, rightTextureCoordinate).r;\n"
            + "    float bottom = texture2D(uTextureSampler, bottomTextureCoordinate).r;\n"
            + "    float top = texture2D(uTextureSampler, topTextureCoordinate).r;\n";


    /**
     * Locations and steps are kept in fields, but every setUniforms call rewrites them first.
     */
    private int mUniformTexelWidthLocation;
    private int mUniformTexelHeightLocation;

    private float mTexelWidth;
    private float mTexelHeight;

    /**
     * Scales the texel step. At 1, each neighbour is one output pixel away; for example, width 720
     * gives texelWidth 1/720, about 0.00139.
     */
    private float mLineSize=1f;
    /**
     * Null means the base class's TEXTURE_FRAGMENT_SHADER is used; getFragmentShader makes that
     * choice, not the constructor.
     */
    private String fragmentShader=null;
    public TextureSampling3mul3Filter(String fragmentShader) {
        this.fragmentShader=fragmentShader;
    }
    public TextureSampling3mul3Filter() {
    }

    @Override
    public String getFragmentShader() {
        // Checked on each call, so both the no-argument constructor and an explicit null fall back
        // to the base shader.
        return  fragmentShader==null? TEXTURE_FRAGMENT_SHADER:fragmentShader;
    }

    @Override
    public String getVertexShader() {

        return THREE_X_THREE_TEXTURE_SAMPLING_VERTEX_SHADER;
    }

    @Override
    public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
        // This is float division, so a zero width gives Infinity here rather than an exception.
        mTexelWidth =  mLineSize / (float)renderState.getWidth();
        mTexelHeight = mLineSize / (float)renderState.getHeight();

        // Re-queried on each call; a shader without these uniforms returns -1, and GL ignores
        // glUniform1f at location -1.
        mUniformTexelWidthLocation = GLES20.glGetUniformLocation(program, UNIFORM_TEXEL_WIDTH);
        mUniformTexelHeightLocation = GLES20.glGetUniformLocation(program, UNIFORM_TEXEL_HEIGHT);


        // Both uniforms are written only when the width step is non-zero; the height step is not
        // tested on its own.
        if (mTexelWidth != 0) {
            GLES20.glUniform1f(mUniformTexelWidthLocation, mTexelWidth);
            GLES20.glUniform1f(mUniformTexelHeightLocation, mTexelHeight);
        }

    }
}
