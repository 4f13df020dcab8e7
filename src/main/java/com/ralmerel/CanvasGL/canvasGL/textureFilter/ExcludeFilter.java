/*
 * Applies an exclusion blend of one fixed RGBA colour over the texture. Every value is written
 * into the shader source as a constant when the object is built, so a different colour or
 * intensity needs a new instance.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import java.util.Locale;

public class ExcludeFilter extends BasicTextureFilter {
    private String FRAGMENT_SHADER;

    public ExcludeFilter(float redColor, float greenColor, float blueColor, float colorAlpha, float intensity) {
        // Locale.US makes %f print a '.' decimal point, which GLSL requires. The arguments follow
        // the placeholder order, with intensity first and then r, g, b, a.
        FRAGMENT_SHADER = String.format(Locale.US, "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D uTextureSampler;\nlowp float intensity = %f;\nvec3 blend(vec3 src1, vec3 src2, float alpha)\n{\n\treturn mix(src1, src1 + src2 - src1 * src2 * 2.0, alpha);\n}void main()\n{\n\tvec4 src = texture2D(uTextureSampler, vTextureCoord);\n\tvec4 dst = vec4(%f,%f,%f,%f);\n\tgl_FragColor = vec4(blend(src.rgb, dst.rgb, dst.a * intensity), src.a);\n}",
                intensity,redColor, greenColor, blueColor, colorAlpha);
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final String getName() {
        return "ExcludeFilter";
    }

}
