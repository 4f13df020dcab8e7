/*
 * Surface listener for the selfie duos preview whose own callbacks do nothing. Building it
 * registers a TaskCallback on the front texture view, carrying this listener and the image size,
 * so the later callbacks can reach the owning fragment through owner.
 */
package app.camera.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ralmerel.common.ImageSize;

import app.camera.TaskCallback;

public final class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    public final SelfieDuosFragment owner;
    public final ImageSize imageSize;

    public PreviewTextureListener(SelfieDuosFragment owner, ImageSize imageSize) {
        this.owner = owner;
        this.imageSize = imageSize;
        // The duos view's GL thread hands its two camera inputs to TaskCallback.onInputsReady.
        owner.frontTextureView.setOnSurfaceTextureSet(new TaskCallback(17, this, imageSize));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView it may release the SurfaceTexture itself after this
        // call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
