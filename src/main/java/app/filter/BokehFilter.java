/*
 * Renders a bokeh-style blur in a single fragment pass. Each pixel averages 350 samples laid on a
 * golden-angle spiral, and bright samples are weighted far above dark ones so they dominate the
 * average. The blur radius comes from the resolution uniform. initLocations looks up its location,
 * and onInitialized then passes that location to a FramebufferPass with a fixed 320 by 320 value.
 */
package app.filter;

import android.opengl.GLES20;
import gl.FramebufferPass;
import gl.GLFilter;

public final class BokehFilter extends GLFilter {
    /**
     * Location of the resolution uniform; it holds 0 until initLocations runs and is -1 if the
     * linked program has no active uniform of that name.
     */
    public int resolutionLocation;

    public BokehFilter() {
        // The radius works out as 280 / resolution.x, which is 0.875 at width 320. The first step
        // length is radius × 0.01 / √350 ≈ 0.00047, and rec grows roughly as √(2i) to about 26.5,
        // so the farthest sample lies about 0.012 texture units away. Each rotation by the golden
        // angle keeps the length. Each sample is weighted 2 + 150·c⁹ per channel, so a channel of
        // 1.0 weighs 152 and one of 0.5 only about 2.3.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "const float GoldenAngle=2.39996323;\n" +
                        "const float Iterations=350.0;\n" +
                        "uniform highp vec2 resolution;\n" +
                        "\n" +
                        "const mat2 Rotation=mat2(\n" +
                        "    cos(GoldenAngle),\n" +
                        "    sin(GoldenAngle),\n" +
                        "    -sin(GoldenAngle),\n" +
                        "    cos(GoldenAngle)\n" +
                        ");\n" +
                        "const float ContrastAmount=150.0;\n" +
                        "const highp vec3 ContrastFactor=vec3(9.0);\n" +
                        "const float Smooth=2.0;\n" +
                        "  vec3 bokeh(float radius){\n" +
                        "    vec3 num,// numerator                       acc = areas concentric circles? ( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)\n" +
                        "    weight;\n" +
                        "    num=vec3(0.);\n" +
                        "    weight=vec3(0.);\n" +
                        "    \n" +
                        "    float rec=1.;// reciprocal\n" +
                        "    \n" +
                        "    vec2 horizontalAngle=vec2(0.,radius*.01/sqrt(Iterations));\n" +
                        "    \n" +
                        "    vec2 aspect=vec2(resolution.y/resolution.x,1.);\n" +
                        "    \n" +
                        "    for(float i=0.0;i<Iterations;i++){\n" +
                        "        rec+=1./rec;\n" +
                        "        \n" +
                        "        horizontalAngle=horizontalAngle*Rotation;\n" +
                        "        \n" +
                        "        vec2 offset=(rec-1.)*horizontalAngle;\n" +
                        "        \n" +
                        "        vec2 sampleUV=textureCoordinate+aspect*offset;\n" +
                        "        \n" +
                        "        vec3 col=texture2D(inputImageTexture,sampleUV).rgb;\n" +
                        "        \n" +
                        "        // increase contrast and smooth\n" +
                        "        vec3 bokeh=Smooth+pow(col,ContrastFactor)*ContrastAmount;\n" +
                        "        \n" +
                        "        num+=col*bokeh;\n" +
                        "        weight+=bokeh;\n" +
                        "    }\n" +
                        "    return num/weight;\n" +
                        "} void main()\n" +
                        "{\n" +
                        "float rad = (20.0/resolution.x)*14.0;\n" +
                        "float inputAlpha=texture2D(inputImageTexture,textureCoordinate).a;\n" +
                        "gl_FragColor=vec4(bokeh(rad),inputAlpha);\n" +
                        "}"
        );
    }

    @Override
    public final synchronized void initLocations() {
        super.initLocations();
        // Runs after the base lookups and queries the current programId.
        resolutionLocation = GLES20.glGetUniformLocation(programId, "resolution");

    }

    @Override
    public final synchronized void onInitialized() {
        // These are fixed values, not the real output size. With equal x and y, the aspect factor
        // in the shader is 1, so the spiral is circular in texture space.
        final float[] resolution = {320f, 320f};
        // Handed to runOnDraw instead of being run during this call.
        runOnDraw(new FramebufferPass(this, resolutionLocation, resolution));

    }
}
