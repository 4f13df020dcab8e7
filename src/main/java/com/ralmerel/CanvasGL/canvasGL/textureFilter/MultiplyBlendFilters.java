/*
 * Builds a fragment shader that multiplies each texture pixel by one fixed RGBA color, with
 * intensity, r, g, b and a written into the GLSL source as literals when constructed, so each
 * color needs its own instance.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class MultiplyBlendFilters extends BasicTextureFilter {
    /**
     * Set once by the constructor. Example: src.r 0.8, r 0.5, a 1.0, intensity 0.5 give mix(0.8,
     * 0.4, 0.5) = 0.6; intensity is used as given, and src.a passes through.
     */
    private String FRAGMENT_SHADER ;

    /**
     * 混合颜色滤镜构造器
     * @param  r 要混合颜色红分量 范围 0 - 1
     * @param  g 要混合颜色绿分量 范围 0 - 1
     * @param  b 要混合颜色蓝分量 范围 0 - 1
     */
    public MultiplyBlendFilters(float r, float g, float b, float a, float intensity) {
        // Locale.US keeps '.' as the decimal separator required by GLSL
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D uTextureSampler;\n" +
                "lowp float intensity = %f;\n" +
                "vec3 blend(vec3 src1, vec3 src2, float alpha)\n" +
                "{\n" +
                "\treturn mix(src1, src1 * src2, alpha);\n" +
                "}" +
                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n" +
                "\tvec4 dst = vec4(%f,%f,%f,%f);\n" +
                "\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n" +
                "}",intensity,r,g,b,a);
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "MultiplyBlendFilters";
    }
}
