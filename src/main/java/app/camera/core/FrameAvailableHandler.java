package app.camera.core;

import android.graphics.SurfaceTexture;

import app.camera.ui.SelfieDuosFragment;

/**
 * Merged lambda; kind 1 hears each frame of the selfie duos back camera and redraws the duos
 * preview and the hidden selfie view that feeds the segmenter.
 */
public final class FrameAvailableHandler implements SurfaceTexture.OnFrameAvailableListener {
    public final SelfieDuosFragment fragment;
    public final int kind;

    public FrameAvailableHandler(SelfieDuosFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * kind is not read: every frame asks both views to redraw.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Either view may be null; a missing one is skipped and the other still redraws.
        if (fragment.frontTextureView != null) fragment.frontTextureView.requestRender();
        if (fragment.backTextureView != null) fragment.backTextureView.requestRender();
    }
}
