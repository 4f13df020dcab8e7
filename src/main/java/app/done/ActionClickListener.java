/*
 * Handles a tap on the done screen's save button by asking the image saver to store the held
 * bitmap, along with whether ads are shown and a result callback bound to the activity.
 */
package app.done;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.ResultCallbacks;

import com.ralmerel.done.DoneActivity;

import app.ui.AppUtils;
import imagesaver.FileNamer;
import imagesaver.ImageSaver;

public final class ActionClickListener implements View.OnClickListener {

    public final DoneActivity activity;
    public final FileNamer presenter;
    public final Bitmap bitmap;

    public ActionClickListener(DoneActivity activity, FileNamer presenter, Bitmap bitmap) {
        this.activity = activity;
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        DoneActivity done_activity = activity;
        FileNamer presenter_ = presenter;
        Bitmap bitmap_ = bitmap;

        // Ad state is read at click time, so a change after the listener was attached still
        // applies.
        boolean areAdsShown = AppUtils.areAdsShown(done_activity);
        ((ImageSaver)presenter_).saveBitmap(bitmap_, areAdsShown, new ResultCallbacks(done_activity, 20));
    }
}
