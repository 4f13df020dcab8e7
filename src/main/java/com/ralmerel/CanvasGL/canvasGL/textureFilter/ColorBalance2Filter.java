/*
 * Applies a midtone colour-balance shift to a texture on the GPU. The constructor stores three
 * per-channel shifts, and getFragmentShader returns one fixed GLSL program. Each time setUniforms
 * is called with the linked program, it copies the shifts into the redShift, greenShift and
 * blueShift uniforms. The shader adds a weighted shift to each pixel, then puts back the pixel's
 * original HSL lightness, so only hue and saturation move.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import render.RenderState;

import shader.TextureBindingContext;

public class ColorBalance2Filter extends BasicTextureFilter {

    /**
     * Per-channel amounts added to a pixel's RGB after the midtone weight scales them; zero leaves
     * that channel unshifted. They are final, so a new instance is needed to change them.
     */
    private final float red, green, blue;

    /**
     * Lightness is (max+min)/2 of the RGB channels. The midtone weight is two clamped ramps
     * multiplied together, times 0.7. At lightness 0.5 both ramps clamp to 1, since
     * (0.5-0.333)/0.25+0.5 = 1.168, so the weight is 0.7. At lightness 0.1 the first ramp gives
     * -0.432 and clamps to 0, and at 0.9 the second ramp does the same, so shadows and highlights
     * get no shift. The shifted colour is clamped to 0..1 and converted to HSL with hue in 0..1.
     * It is then rebuilt with the old lightness; a gray result (delta 0) becomes plain gray. Alpha
     * is kept.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "\n" +
            "uniform sampler2D uTextureSampler;\n" +
            "uniform lowp float redShift;\n" +
            "uniform lowp float greenShift;\n" +
            "uniform lowp float blueShift;\n" +
            "\n" +
            "float RGBToL(vec3 color)\n" +
            "{\n" +
            "\tfloat fmin = min(min(color.r, color.g), color.b);    //Min. value of RGB\n" +
            "\tfloat fmax = max(max(color.r, color.g), color.b);    //Max. value of RGB\n" +
            "\n" +
            "\treturn (fmax + fmin) / 2.0; // Luminance\n" +
            "}\n" +
            "\n" +
            "vec3 RGBToHSL(vec3 color)\n" +
            "{\n" +
            "\tvec3 hsl; // init to 0 to avoid warnings ? (and reverse if + remove first part)\n" +
            "\n" +
            "\tfloat fmin = min(min(color.r, color.g), color.b);    //Min. value of RGB\n" +
            "\tfloat fmax = max(max(color.r, color.g), color.b);    //Max. value of RGB\n" +
            "\tfloat delta = fmax - fmin;             //Delta RGB value\n" +
            "\n" +
            "\thsl.z = (fmax + fmin) / 2.0; // Luminance\n" +
            "\n" +
            "\tif (delta == 0.0)\t\t//This is a gray, no chroma...\n" +
            "\t{\n" +
            "\t\thsl.x = 0.0;\t// Hue\n" +
            "\t\thsl.y = 0.0;\t// Saturation\n" +
            "\t}\n" +
            "\telse                                    //Chromatic data...\n" +
            "\t{\n" +
            "\t\tif (hsl.z < 0.5)\n" +
            "\t\t\thsl.y = delta / (fmax + fmin); // Saturation\n" +
            "\t\telse\n" +
            "\t\t\thsl.y = delta / (2.0 - fmax - fmin); // Saturation\n" +
            "\n" +
            "\t\tfloat deltaR = (((fmax - color.r) / 6.0) + (delta / 2.0)) / delta;\n" +
            "\t\tfloat deltaG = (((fmax - color.g) / 6.0) + (delta / 2.0)) / delta;\n" +
            "\t\tfloat deltaB = (((fmax - color.b) / 6.0) + (delta / 2.0)) / delta;\n" +
            "\n" +
            "\t\tif (color.r == fmax )\n" +
            "\t\t\thsl.x = deltaB - deltaG; // Hue\n" +
            "\t\telse if (color.g == fmax)\n" +
            "\t\t\thsl.x = (1.0 / 3.0) + deltaR - deltaB; // Hue\n" +
            "\t\telse if (color.b == fmax)\n" +
            "\t\t\thsl.x = (2.0 / 3.0) + deltaG - deltaR; // Hue\n" +
            "\n" +
            "\t\tif (hsl.x < 0.0)\n" +
            "\t\t\thsl.x += 1.0; // Hue\n" +
            "\t\telse if (hsl.x > 1.0)\n" +
            "\t\t\thsl.x -= 1.0; // Hue\n" +
            "\t}\n" +
            "\n" +
            "\treturn hsl;\n" +
            "}\n" +
            "\n" +
            "float HueToRGB(float f1, float f2, float hue)\n" +
            "{\n" +
            "\tif (hue < 0.0)\n" +
            "\t\thue += 1.0;\n" +
            "\telse if (hue > 1.0)\n" +
            "\t\thue -= 1.0;\n" +
            "\tfloat res;\n" +
            "\tif ((6.0 * hue) < 1.0)\n" +
            "\t\tres = f1 + (f2 - f1) * 6.0 * hue;\n" +
            "\telse if ((2.0 * hue) < 1.0)\n" +
            "\t\tres = f2;\n" +
            "\telse if ((3.0 * hue) < 2.0)\n" +
            "\t\tres = f1 + (f2 - f1) * ((2.0 / 3.0) - hue) * 6.0;\n" +
            "\telse\n" +
            "\t\tres = f1;\n" +
            "\treturn res;\n" +
            "}\n" +
            "\n" +
            "vec3 HSLToRGB(vec3 hsl)\n" +
            "{\n" +
            "\tvec3 rgb;\n" +
            "\n" +
            "\tif (hsl.y == 0.0)\n" +
            "\t\trgb = vec3(hsl.z); // Luminance\n" +
            "\telse\n" +
            "\t{\n" +
            "\t\tfloat f2;\n" +
            "\n" +
            "\t\tif (hsl.z < 0.5)\n" +
            "\t\t\tf2 = hsl.z * (1.0 + hsl.y);\n" +
            "\t\telse\n" +
            "\t\t\tf2 = (hsl.z + hsl.y) - (hsl.y * hsl.z);\n" +
            "\n" +
            "\t\tfloat f1 = 2.0 * hsl.z - f2;\n" +
            "\n" +
            "\t\trgb.r = HueToRGB(f1, f2, hsl.x + (1.0/3.0));\n" +
            "\t\trgb.g = HueToRGB(f1, f2, hsl.x);\n" +
            "\t\trgb.b= HueToRGB(f1, f2, hsl.x - (1.0/3.0));\n" +
            "\t}\n" +
            "\n" +
            "\treturn rgb;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tvec4 textureColor = texture2D(uTextureSampler, vTextureCoord);\n" +
            "\n" +
            "\t// New way:\n" +
            "\tfloat lightness = RGBToL(textureColor.rgb);\n" +
            "\tvec3 shift = vec3(redShift, greenShift, blueShift);\n" +
            "\n" +
            "\tconst float a = 0.25;\n" +
            "\tconst float b = 0.333;\n" +
            "\tconst float scale = 0.7;\n" +
            "\n" +
            "\tvec3 midtones = (clamp((lightness - b) /  a + 0.5, 0.0, 1.0) * clamp ((lightness + b - 1.0) / -a + 0.5, 0.0, 1.0) * scale) * shift;\n" +
            "\n" +
            "\tvec3 newColor = textureColor.rgb + midtones;\n" +
            "\tnewColor = clamp(newColor, 0.0, 1.0);\n" +
            "\n" +
            "\t// preserve luminosity\n" +
            "\tvec3 newHSL = RGBToHSL(newColor);\n" +
            "\tfloat oldLum = RGBToL(textureColor.rgb);\n" +
            "\ttextureColor.rgb = HSLToRGB(vec3(newHSL.x, newHSL.y, oldLum));\n" +
            "\n" +
            "\tgl_FragColor = textureColor;\n" +
            "}";

    /**
     * Shifts are stored as given with no range check. The shader clamps the shifted colour to 0..1
     * before the lightness step, so large shifts saturate rather than overflow.
     */
    public ColorBalance2Filter(float red, float green, float blue){
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Looks up every uniform by name on each call before setting it. The program passed in must be
     * the one built from FRAGMENT_SHADER and currently in use, because glUniform1f writes to the
     * bound program. A missing name yields location -1, which GL ignores.
     */
    @Override
    public final void setUniforms(int program, RenderState state, TextureBindingContext context) {
        int blueHandle = GLES20.glGetUniformLocation(program, "blueShift");
        int greenHandle = GLES20.glGetUniformLocation(program, "greenShift");
        int redHandle = GLES20.glGetUniformLocation(program, "redShift");

        GLES20.glUniform1f(blueHandle, blue);
        GLES20.glUniform1f(redHandle, red);
        GLES20.glUniform1f(greenHandle, green);
    }

    @Override
    public final String getName() {
        return "ColorBalance2Filter";
    }
}
