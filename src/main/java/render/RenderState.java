package render;

import android.opengl.GLES20;

/**
 * A GL texture that is drawn or drawn into: its name, its content size and the target it binds to.
 * Filters read the size of the frame being drawn from it.
 */
public class RenderState {
    /**
     * -1 means no GL texture exists; upload and release both test for it.
     */
    public int id = -1;
    public int width;
    public int height;

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * draw binds the input with this target, so a texture of another kind has to report its own.
     */
    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /**
     * Deletes the GL texture; the next bind creates it again.
     */
    public void release() {
        if (id != -1) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            id = -1;
        }
    }
}
