package app.camera.tasks;

import android.graphics.Bitmap;

import app.camera.ui.SelfieDuosFragment;
import app.mask.MaskSegmenter;

import com.bumptech.glide.Glide;
import com.ralmerel.common.ImageUtilsNative;

import java.util.concurrent.Callable;

/**
 * Merged lambda; kind 3 merges a selfie duos pair in-process (temp saves): the selfie, cut out by
 * its blurred mask, is drawn onto the back picture, which is returned.
 */
public final class FragmentTask implements Callable<Bitmap> {
    public final SelfieDuosFragment fragment;

    /**
     * kind is not stored; this task always does the merge.
     */
    public FragmentTask(SelfieDuosFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public Bitmap call() throws Exception {
        // The segmenter is needed only for the mask and is closed before the two pictures load.
        MaskSegmenter segmenter = new MaskSegmenter(false);
        Bitmap mask = fragment.loadBitmap(fragment.firstImageUri, segmenter);
        segmenter.close();
        // submit().get() blocks until Glide has decoded the bitmap, so call() must run on a
        // background thread.
        Bitmap front = Glide.with(fragment.activity).asBitmap().load(fragment.firstImageUri).submit().get();
        Bitmap back = Glide.with(fragment.activity).asBitmap().load(fragment.secondImageUri).submit().get();
        // The merge writes into the back picture.
        ImageUtilsNative.mergeWithMask(front, mask, back);
        return back;
    }
}
