/*
 * Each output coordinate goes through an inverse stereographic projection, is rotated by a fixed
 * angle and is then read from the input as an equirectangular image. The shader is a constant with
 * no uniforms of its own, so setUniforms is empty.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import render.RenderState;

import shader.TextureBindingContext;

public class TinyPlanet extends BasicTextureFilter {
    /**
     * SCALE 0.25 makes a coordinate offset of 0.25 equal one unit, and the cos and sin of
     * PLANET_FACTOR tilt the sphere by 5.0 radians before mapping back. Example: coordinate (0.75,
     * 0.5) gives x=1, y=0, rho=1, c=pi/2, lambda=pi/2 and phi=0. The rotation leaves these
     * unchanged, so coord is (0.75, 0.5), and after the flip t is still 0.5.
     */
    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTextureSampler;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "\n"
                    + "void main(){\n"
                    + "\tlowp float PI = 3.14159265358979323846264;\n"
                    + "\tlowp float HALF_PI = PI * 0.5;\n"
                    + "\tlowp float TWO_PI = PI * 2.0;\n"
                    + "\tlowp float SCALE = 0.25;\n"
                    + "\tlowp float PLANET_FACTOR = 5.0;\n"
                    + "\tlowp float cosphi0 = cos(PLANET_FACTOR);\n"
                    + "\tlowp float sinphi0 = sin(PLANET_FACTOR);\n"
                    + "\n"
                    + "\tlowp float x = (vTextureCoord.x - 0.5) / SCALE;\n"
                    // flip Y (origin top-left)
                    + "\tlowp float y = (0.5 - vTextureCoord.y) / SCALE;\n"
                    + "\tlowp float rho = sqrt(x * x + y * y);\n"
                    + "\tlowp float c = 2.0 * atan(rho);\n"
                    + "\n"
                    + "\tlowp float sinc = sin(c);\n"
                    + "\tlowp float cosc = cos(c);\n"
                    + "\n"
                    + "\tlowp float lambda = atan(x * sinc, rho * cosc);\n"
                    + "\tlowp float phi = asin(y * sinc / rho);\n"
                    + "\tlowp float cosphi = cos(phi);\n"
                    + "\n"
                    + "\tlowp float x1 = cos(lambda) * cosphi;\n"
                    + "\tlowp float y1 = sin(lambda) * cosphi;\n"
                    + "\tlowp float z1 = sin(phi);\n"
                    + "\tlambda = atan(y1, x1 * cosphi0 + z1 * sinphi0);\n"
                    + "\tphi = asin(z1 * cosphi0 - x1 * sinphi0);\n"
                    + "\n"
                    + "\tvec2 coord = vec2((lambda + PI) / TWO_PI, (phi + HALF_PI) / PI);\n"
                    // flip Y (origin top-left)
                    + " coord.t=1.0-coord.t;\n"
                    + "\tgl_FragColor = texture2D(uTextureSampler, coord);"
                    + "}";
    @Override
    public final String getName() {
        return "TinyPlanet";
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * There is nothing to set, because the shader reads only uTextureSampler and vTextureCoord.
     */
    @Override
    public final void setUniforms(final int program, final RenderState renderState, final TextureBindingContext textureBindingContext) {

    }

}
