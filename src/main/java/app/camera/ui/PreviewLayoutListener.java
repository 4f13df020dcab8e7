/*
 * One-shot layout listener that, on the first global layout after it is registered, sets the back
 * texture view's transform to the fit matrix from the fragment's front image size to the given
 * image size, then unregisters itself.
 */
package app.camera.ui;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import com.ralmerel.common.ImageSize;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SelfieDuosFragment owner;
    public final ImageSize imageSize;

    public PreviewLayoutListener(SelfieDuosFragment owner, ImageSize imageSize) {
        this.owner = owner;
        this.imageSize = imageSize;
    }

    @Override
    public void onGlobalLayout() {
        final SelfieDuosFragment fragment = owner;
        final Matrix matrix = BaseCameraFragment.computeFitMatrix(fragment.frontImageSize, imageSize);
        fragment.backTextureView.setTransform(matrix);
        final ViewTreeObserver observer = fragment.backTextureView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this);
    }
}
