/*
 * Blends each pixel against one fixed RGBA color that is formatted into the shader text at
 * construction. Each pixel is mixed toward whichever of itself and the color has the higher luma,
 * weighted by the color's alpha times intensity, and keeps its own alpha.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class LightColorFilter extends BasicTextureFilter {
    private String FRAGMENT_SHADER;
    public LightColorFilter(float r, float g, float b, float a, float intensity){
        super();
        // Locale.US keeps '.' as the decimal separator required by GLSL
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\tvec3 dst = dot(src1, vec3(0.299, 0.587, 0.114)) > dot(src2, vec3(0.299, 0.587, 0.114)) ? src1 : src2;\n" +
                "\treturn mix(src1, dst, alpha);\n" +
                "}" +
                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                "}", intensity, r, g, b, a);
    }

    @Override
    public final String getName() {
        return "LightColorFilter";
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
