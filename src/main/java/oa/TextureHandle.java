package oa;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import render.RenderState;

/**
 * A texture with no bitmap behind it: the camera's external texture, or a 2D texture that a pass
 * draws into through its framebuffer.
 */
public class TextureHandle extends RenderState {
    public final int target;
    /**
     * -1 means no framebuffer yet. One is made on the first bindAsTarget.
     */
    public int framebuffer = -1;
    /**
     * Drawn upside down (its rows bottom first).
     */
    public boolean flippedVertically;

    public TextureHandle(int width, int height, int target) {
        this.target = target;
        setSize(width, height);
    }

    @Override
    public int getTarget() {
        return target;
    }

    /**
     * Creates the texture (and for a 2D texture its storage) if it does not exist yet.
     */
    public void prepare() {
        // Once the texture exists, later calls do nothing, even if the size has changed since.
        if (id != -1) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        id = ids[0];
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // External textures take their storage from their stream, so only a 2D texture allocates
        // width×height RGBA here. For example, 1024×768 takes 3 MiB.
        if (target != GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    /**
     * Makes this texture the target of the following draws.
     */
    public void bindAsTarget() {
        prepare();
        if (framebuffer == -1) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            framebuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            // The texture is attached once, when the framebuffer is made; later binds reuse that
            // attachment.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, id, 0);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        }
        // The viewport now follows this texture's size, so a later draw to another target needs
        // its own viewport.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void release() {
        // The framebuffer is deleted first, then super.release frees the texture.
        if (framebuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = -1;
        }
        super.release();
    }
}
