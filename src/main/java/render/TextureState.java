package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A texture whose content is uploaded from a bitmap. dirty is true once the bitmap is in the
 * texture; setting it false (or changing the bitmap's size) makes the next bind upload again.
 */
public class TextureState extends RenderState {
    public Bitmap resource;
    public boolean dirty;
    public int lastWidth = -1;
    public int lastHeight = -1;

    public TextureState(Bitmap resource) {
        this.resource = resource;
        // The size comes from the bitmap right away, so filters can read it before the first
        // upload.
        setSize(resource.getWidth(), resource.getHeight());
    }

    /**
     * Binds the texture to the active unit, creating it and uploading the bitmap when needed.
     */
    public void upload(int target) {
        // The texture is created lazily, so construction needs no GL context. upload must run on a
        // thread with one.
        if (id == -1) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            id = ids[0];
        }
        GLES20.glBindTexture(target, id);
        // Uploads when nothing has been uploaded yet or the bitmap's size changed. New pixels at
        // the same size need dirty set to false.
        if (!dirty || lastWidth != resource.getWidth() || lastHeight != resource.getHeight()) {
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // This allocates storage at the bitmap's current size, which is why a resize triggers
            // a new upload.
            GLUtils.texImage2D(target, 0, resource, 0);
            lastWidth = resource.getWidth();
            lastHeight = resource.getHeight();
            setSize(lastWidth, lastHeight);
            dirty = true;
        }
    }
}
