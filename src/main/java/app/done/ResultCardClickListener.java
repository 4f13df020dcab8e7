/*
 * Dismisses the result card and cross-fades the image at the activity's result location into the
 * photo view over 300 milliseconds, using Glide. The card is also reported to the metrics probe as
 * hidden.
 */
package app.done;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralmerel.done.DoneActivity;

import metrics.MetricsProbe;

public final class ResultCardClickListener implements View.OnClickListener {

    public final DoneActivity activity;
    public final CardView card;
    public final PhotoView photo;

    public ResultCardClickListener(DoneActivity activity, CardView card, PhotoView photo) {
        this.activity = activity;
        this.card = card;
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        card.setVisibility(View.GONE);
        MetricsProbe.onViewHidden(card);
        // The result location is read when the card is tapped, so it must be set on the activity
        // by then.
        RequestBuilder<Drawable> request = Glide.with(activity).load(activity.resultUri.get());
        DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade(300);
        request.transition(crossFade).into(photo);
    }

}
