/*
 * Wraps a caller-supplied fragment shader in a filter that pairs it with a pass-through vertex
 * shader and feeds it an iResolution vec3 uniform. onInit looks up the uniform's location after
 * base initialisation, and onOutputSizeChanged writes the size into it, so onInit must run before
 * a size change for the value to reach the shader. Every variant takes the same steps in both
 * methods.
 */
package app.filter;

import android.opengl.GLES20;
import gl.GLFilter;

public final class EdgeEffect extends GLFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    /**
     * Stays 0 until onInit runs, and is -1 when the compiled shader has no active iResolution
     * uniform.
     */
    public int resolutionLocation;
    /**
     * Fixed at construction. Each switch below takes the same path for any value.
     */
    public final int variant;

    public EdgeEffect(String fragment_shader, int variant) {
        super(VERTEX_SHADER, fragment_shader);
        this.variant = variant;
    }

    @Override
    public final void onInit() {
        switch (variant) {
            case 0:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            case 1:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
            default:
                super.onInit();
                resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
                break;
        }
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        switch (variant) {
            case 0:
                // The filter's own width and height are used only when both are nonzero. For
                // example, with both at 0 and a 720x1280 output, iResolution becomes (720, 1280,
                // 1.0).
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
