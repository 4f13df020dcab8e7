/*
 * Routes capture results for a SelfieDuosFragment: an observed Uri goes straight to
 * owner.onCaptureDone, a captured bitmap is either reported as empty or passed to the fragment's
 * image saver, and the saver's result reaches the activity's onMediaCaptured as a one-element
 * list.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import android.graphics.Bitmap;
import android.net.Uri;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import app.background.AppConfig;

import java.util.ArrayList;

public final class CaptureResultHandler implements Observer<Uri>,
        AppConfig.ResultCallback<Bitmap>,
        ImageSaver.ResultCallback {

    public final SelfieDuosFragment owner;

    public CaptureResultHandler(SelfieDuosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Uri uri) {
        owner.onCaptureDone(uri);
    }

    @Override
    public void onResult(SaveResult result) {
        final BaseCameraFragment fragment = owner;
        final ArrayList<Uri> uris = new ArrayList<>();
        uris.add(result.uri);
        fragment.activity.onMediaCaptured(uris);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        final SelfieDuosFragment fragment = owner;

        // A null bitmap still produces an onMediaCaptured call, carrying Uri.EMPTY in place of a
        // saved file.
        if (bitmap == null) {
            final ArrayList<Uri> uris = new ArrayList<>();
            uris.add(Uri.EMPTY);
            fragment.activity.onMediaCaptured(uris);
        } else {
            fragment.imageSaver.saveBitmapAsync(bitmap, new CaptureResultHandler(fragment));
        }
    }
}
