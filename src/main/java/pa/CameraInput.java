package pa;

import android.graphics.SurfaceTexture;

import oa.TextureHandle;

/**
 * A streamed texture: an external (OES) texture and the SurfaceTexture whose frames (the camera's,
 * or an offscreen renderer's) land in it. Views sharing the GL context draw it.
 */
public class CameraInput {
    public final TextureHandle textureHandle;
    public final SurfaceTexture surfaceTexture;

    public CameraInput(TextureHandle textureHandle, SurfaceTexture surfaceTexture) {
        this.textureHandle = textureHandle;
        this.surfaceTexture = surfaceTexture;
    }

    public void release() {
        // Releases only the stream. The texture in textureHandle stays with its owner.
        surfaceTexture.release();
    }
}
