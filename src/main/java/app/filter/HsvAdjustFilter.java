/*
 * Adjusts each pixel's saturation by an amount that depends on its hue, while keeping its hue and
 * value. Two RGB triples are uploaded as the vec3 uniforms vColor1 and vColor2. The constructor
 * stores the six components in final fields, onInit looks up both uniform locations, and
 * onDrawArraysPre sends the stored values before every draw, so the adjustment is fixed for the
 * instance's life. Pixels whose three channels are equal pass through unchanged.
 */
package app.filter;

import android.opengl.GLES20;
import gl.GLFilter;

public final class HsvAdjustFilter extends GLFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    /**
     * Both locations stay 0 until onInit runs, and every draw's upload depends on them.
     */
    public int color1Location;
    public int color2Location;
    /**
     * Saturation offsets: at a hue where the shader uses a component unblended, 0 keeps
     * saturation, -1 drops it to 0, and positive values raise it up to the clamp at 1.0.
     */
    public final float color1Red;
    public final float color1Green;
    public final float color1Blue;
    public final float color2Red;
    public final float color2Green;
    public final float color2Blue;

    /**
     * The shader picks one of six branches from which channel is largest and how the other two
     * compare. hsv.x is the pixel's position between the two hues bounding that branch, and fs_off
     * runs linearly from a color1 component at one end to a color2 component at the other.
     * Saturation is scaled by 1 + fs_off, clamped to [0, 1], and RGB is rebuilt from the unchanged
     * max. Example: src (1.0, 0.5, 0.0) with color1.r -0.5 and color2.g 0 gives x 0.5, fs_off
     * -0.25, saturation 0.75 and output (1.0, 0.625, 0.25).
     */
    public HsvAdjustFilter(float red1, float green1, float blue1, float red2, float green2, float blue2) {
        super(VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp vec3 vColor1;\n" +
                "uniform lowp vec3 vColor2;\n" +
                "\n" +
                "vec3 hsvAdjust(vec3 src, vec3 color1, vec3 color2) //color1:red green blue, color2: magenta yellow cyan\n" +
                "{\n" +
                "\tfloat fmax = max(src.r,max(src.g,src.b));\n" +
                "\tfloat fmin = min(src.r,min(src.g,src.b));\n" +
                "\tfloat fdelta = fmax - fmin;\n" +
                "\tfloat fs_off;\n" +
                "\tvec3 hsv;\n" +
                "\thsv.z = fmax;\n" +
                "\tif(0.0 == fdelta)\n" +
                "\t{\n" +
                "\t\treturn src;\n" +
                "\t}\n" +
                "\t//hue calculate\n" +
                "\thsv.y = fdelta/fmax;\n" +
                "\tif(fmax == src.r)\n" +
                "\t{\n" +
                "\t\tif(src.g >= src.b)\n" +
                "\t\t{\n" +
                "\t\t\thsv.x = (src.g - src.b)/fdelta;\n" +
                "\t\t\tfs_off = (color2.g - color1.r)*hsv.x + color1.r;\n" +
                "\t\t\t//saturation adjust\n" +
                "\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
                "\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
                "\t\t\t//rgb2hsv end\n" +
                "\t\t\t//hsv2rgb\n" +
                "\t\t\tsrc.r = hsv.z;\n" +
                "\t\t\tsrc.b = hsv.z*(1.0 - hsv.y);\n" +
                "\t\t\tsrc.g = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x);\n" +
                "\t\t}\n" +
                "\t\telse\n" +
                "\t\t{\n" +
                "\t\t\thsv.x = (src.r - src.b)/fdelta;\n" +
                "\t\t\tfs_off = (color1.r - color2.r)*hsv.x + color2.r;\n" +
                "\t\t\t//saturation adjust\n" +
                "\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
                "\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
                "\t\t\t//rgb2hsv end\n" +
                "\t\t\t//hsv2rgb\n" +
                "\t\t\tsrc.r = hsv.z;\n" +
                "\t\t\tsrc.g = hsv.z*(1.0 - hsv.y);\n" +
                "\t\t\tsrc.b = hsv.z*(1.0 - hsv.y*hsv.x);\n" +
                "\t\t}\n" +
                "\t}\n" +
                "\telse if(fmax == src.g)\n" +
                "\t{\n" +
                "\n" +
                "\t\tif(src.r > src.b)\n" +
                "\t\t{\n" +
                "\t\t\thsv.x = (src.g - src.r)/fdelta;\n" +
                "\t\t\tfs_off = (color1.g - color2.g)*hsv.x + color2.g;\n" +
                "\t\t\t//saturation adjust\n" +
                "\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
                "\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
                "\t\t\t//rgb2hsv end\n" +
                "\t\t\t//hsv2rgb\n" +
                "\t\t\tsrc.g = hsv.z;\n" +
                "\t\t\tsrc.r = hsv.z*(1.0 - hsv.y*hsv.x);\n" +
                "\t\t\tsrc.b = hsv.z*(1.0 - hsv.y);\n" +
                "\t\t}\n" +
                "\t\telse\n" +
                "\t\t{\n" +
                "\t\t\t//2\n" +
                "\t\t\thsv.x = (src.b - src.r)/fdelta;\n" +
                "\t\t\tfs_off = (color2.b - color1.g)*hsv.x + color1.g;\n" +
                "\t\t\t//saturation adjust\n" +
                "\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
                "\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
                "\t\t\t//rgb2hsv end\n" +
                "\t\t\t//hsv2rgb\n" +
                "\t\t\tsrc.g = hsv.z;\n" +
                "\t\t\tsrc.r = hsv.z*(1.0 - hsv.y);\n" +
                "\t\t\tsrc.b = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x);\n" +
                "\t\t}\n" +
                "\t}\n" +
                "\telse\n" +
                "\t{\n" +
                "\t\tif(src.g > src.r)\n" +
                "\t\t{\n" +
                "\t\t\thsv.x = (src.b - src.g)/fdelta;\n" +
                "\t\t\tfs_off = (color1.b - color2.b)*hsv.x + color2.b;\n" +
                "\t\t\t//saturation adjust\n" +
                "\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
                "\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
                "\t\t\t//rgb2hsv end\n" +
                "\t\t\t//hsv2rgb\n" +
                "\t\t\tsrc.b = hsv.z;\n" +
                "\t\t\tsrc.r = hsv.z*(1.0 - hsv.y);\n" +
                "\t\t\tsrc.g = hsv.z*(1.0 - hsv.y*hsv.x);\n" +
                "\t\t}\n" +
                "\t\telse\n" +
                "\t\t{\n" +
                "\t\t\t//4\n" +
                "\t\t\thsv.x = (src.r - src.g)/fdelta;\n" +
                "\t\t\tfs_off = (color2.r - color1.b)*hsv.x + color1.b;\n" +
                "\t\t\t//saturation adjust\n" +
                "\t\t\thsv.y = hsv.y*(1.0 + fs_off);\n" +
                "\t\t\thsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
                "\t\t\t//rgb2hsv end\n" +
                "\t\t\t//hsv2rgb\n" +
                "\t\t\tsrc.b = hsv.z;\n" +
                "\t\t\tsrc.r = hsv.z*(1.0 - hsv.y + hsv.y*hsv.x);\n" +
                "\t\t\tsrc.g = hsv.z*(1.0 - hsv.y);\n" +
                "\t\t}\n" +
                "\t}\n" +
                "\treturn src;\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "\tvec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\tsrc.rgb = hsvAdjust(src.rgb, vColor1, vColor2);\n" +
                "\tgl_FragColor = src;\n" +
                "}");
        // The components are final, so a different adjustment needs a new filter instance.
        color1Red = red1;
        color1Green = green1;
        color1Blue = blue1;
        color2Red = red2;
        color2Green = green2;
        color2Blue = blue2;
    }

    @Override
    public final void onInit() {
        // Runs before the lookups below, which read programId.
        super.onInit();
        // vColor1 and vColor2 are uniforms in the fragment shader
        color1Location = GLES20.glGetUniformLocation(this.programId, "vColor1");
        color2Location = GLES20.glGetUniformLocation(this.programId, "vColor2");
    }

    @Override
    public final void onDrawArraysPre() {
        // Fresh arrays are built from the final fields on every draw, so each draw uploads the
        // constructor's values again.
        setFloatVec3(new float[]{color1Red, color1Green, color1Blue}, color1Location);
        setFloatVec3(new float[]{color2Red, color2Green, color2Blue}, color2Location);
    }
}
