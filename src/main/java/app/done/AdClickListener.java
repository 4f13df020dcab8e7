/*
 * Reveals the finished image when the ad preview card is tapped. The bitmap is cross-faded into
 * the photo view, and the card is hidden and reported as hidden. The save button is then shown and
 * wired to save that same bitmap. If the activity holds a loaded interstitial ad, that ad is shown
 * next with a callback that gets the ad preference store.
 */
package app.done;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralmerel.done.DoneActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import imagesaver.FileNamer;
import app.camera.TaskCallback;
import metrics.MetricsProbe;

public final class AdClickListener implements View.OnClickListener {

    public final DoneActivity activity;
    public final FileNamer presenter;
    public final Bitmap bitmap;
    public final PhotoView photo;
    public final CardView card;

    public AdClickListener(DoneActivity activity, Bitmap bitmap, PhotoView photo, CardView card, FileNamer presenter) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.photo = photo;
        this.card = card;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        DoneActivity done_activity = activity;
        Bitmap bitmap_ = bitmap;
        CardView adPreviewCard_ = card;
        FileNamer presenter_ = presenter;


        // Glide loads the in-memory bitmap directly and fades it in over 300 milliseconds.
        RequestManager requestManager = Glide.with(activity);
        RequestBuilder<Drawable> request = requestManager.load(bitmap);
        DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade(300);
        request.transition(crossFade).into(photo);
        adPreviewCard_.setVisibility(View.GONE);
        MetricsProbe.onViewHidden(adPreviewCard_);

        SharedPreferences adsPreference = done_activity
                .getSharedPreferences(
                        "com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES",
                        0);

        done_activity.saveButton.setVisibility(View.VISIBLE);
        // Saving is wired only after the reveal, using the same presenter and bitmap this listener
        // was built with.
        done_activity.saveButton.setOnClickListener(new ActionClickListener(done_activity, presenter_, bitmap_));
        InterstitialAd interstitialAd = done_activity.interstitialAd;
        // With no interstitial loaded, the click ends after the reveal and no ad appears.
        if (interstitialAd != null) {
            interstitialAd.show(done_activity, new TaskCallback(12, done_activity, adsPreference));
        }
    }
}
