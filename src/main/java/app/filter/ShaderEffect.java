/*
 * Runs a fragment shader over the image through a pass-through vertex shader and keeps an
 * iResolution vec3 uniform filled from the filter size. One constructor takes caller-supplied GLSL
 * and a variant number. The no-argument one builds a mirrored-reflection shader and fixes variant
 * at 9. onInit looks up the uniform after base initialisation and onOutputSizeChanged writes it,
 * so initialisation must precede any size change for the value to land. Every case of both
 * switches runs the same steps.
 */
package app.filter;

import android.opengl.GLES20;
import gl.GLFilter;

public final class ShaderEffect extends GLFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    /**
     * Stays 0 until onInit runs, and is -1 when the compiled shader has no active iResolution
     * uniform.
     */
    public int resolutionLocation;
    /**
     * Any int is accepted; values outside 0 to 8 reach the default branches.
     */
    public final int variant;

    public ShaderEffect(String fragment_shader, int variant) {
        super(VERTEX_SHADER, fragment_shader);
        this.variant = variant;
    }

    /**
     * The built-in shader passes the texture coordinate in as fragCoord, so positions lie in 0 to
     * 1 texture space rather than pixels. At or above y 0.5 it samples the image as is. Below
     * that, it samples the row mirrored about 0.5, so y 0.3 reads y 0.7. It also shifts x right by
     * a per-pixel value in [0, 1) from fract, times 0.01, so the reflection is offset by at most
     * 0.01 of the width.
     */
    public ShaderEffect() {
        super(VERTEX_SHADER, "precision highp float;" +
                        "uniform vec3                iResolution;" +
                        "uniform sampler2D           inputImageTexture;" +
                        "varying vec2                textureCoordinate;" +
                        "float waterLevel = 0.5;" +
                        "float waveAmplitude = 0.01;" +
                        "void mainImage( out vec4 fragColor, in vec2 fragCoord )" +
                        "{ " +
                            "if(fragCoord.y >= waterLevel){" +
                            " fragColor = texture2D(inputImageTexture, fragCoord); " +
                        "}else{ " +
                            " fragColor = texture2D(inputImageTexture,vec2(fragCoord.x + fract(sin(dot(fragCoord.xy ,vec2(12.9898,78.233))) * 43758.5453) * waveAmplitude, " +
                            " 2.0 * waterLevel - fragCoord.y));   " +
                            "} " +
                        " } " +
                        "void main() { mainImage(gl_FragColor, textureCoordinate);}"
        );
        // 9 matches no case label, so both switches take their default branch.
        variant = 9;
    }

    @Override
    public final void onInit() {
        // Each case calls super.onInit() first and then looks up iResolution in programId, so the
        // outcome does not depend on variant.
        switch (variant) {
            case 0:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 1:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 2:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 3:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 4:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 5:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 6:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 7:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 8:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            default:
                    super.onInit();
                    resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                    break;
        }
    }

    // The resolution uniform uses the margin size when both margins are set, else the output size.
    @Override
    public final void onOutputSizeChanged(int width, int height) {
        // With this.width at 0 and a 1080x1920 output, iResolution becomes (1080, 1920, 1.0). With
        // this.width 640 and this.height 480 set, it is (640, 480, 1.0) whatever the output size.
        // The new width is then stored in outputWidth.
        switch (variant) {
            case 0:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 1:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 2:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 3:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 4:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 5:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 6:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 7:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            case 8:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
            default:
                if (this.width != 0 && this.height != 0) {
                    setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
                } else
                    setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
                super.outputWidth = width;
                break;
        }
    }
}
