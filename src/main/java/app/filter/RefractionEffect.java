/*
 * Runs a caller-supplied fragment shader through a pass-through vertex shader and feeds it an
 * iResolution vec3. The uniform location is looked up in onInit and written on each size change,
 * so onInit must come first. The filter's own width and height are used when both are nonzero,
 * otherwise the passed-in size.
 */
package app.filter;

import android.opengl.GLES20;

public final class RefractionEffect extends BaseFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    public int resolutionLocation;

    public RefractionEffect(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        resolutionLocation = GLES20.glGetUniformLocation(this.programId, "iResolution");
    }

    @Override
    public final void onOutputSizeChanged(int width ,int height) {
        if (this.width != 0 && this.height != 0) {
            setFloatVec3(new float[]{this.width, this.height, 1.0f}, resolutionLocation);
        } else
            setFloatVec3(new float[]{width, height, 1.0f}, resolutionLocation);
        super.outputWidth = width;
    }
}
