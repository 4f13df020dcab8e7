package app.camera.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ralmerel.common.ImageSize;

import tasks.PreviewRunnable;

public final class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    public final SelfieDuosFragment owner;
    public final ImageSize imageSize;

    public PreviewTextureListener(SelfieDuosFragment owner, ImageSize imageSize) {
        this.owner = owner;
        this.imageSize = imageSize;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The setup work is posted to the fragment's handler instead of running inside the surface
        // callback.
        owner.handler.post(new PreviewRunnable(17, this, imageSize));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the surface itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
