package app.done;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.n_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralmerel.done.DoneActivity;

import imagefade.CrossFadeFactory;
import imageload.FadeTransitionOptions;
import metrics.MetricsProbe;

/**
 * On click, the result card is hidden and the image from activity.resultUri is shown in photo with
 * a fade.
 */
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
        CardView card_ = card;

        card_.setVisibility(View.GONE);
        // MetricsProbe is told about the card as soon as it becomes GONE, before the image request
        // starts.
        MetricsProbe.onViewHidden(card_);
        n_2<Drawable> request = c_2.b(activity).d(activity).p(activity.resultUri.get());
        FadeTransitionOptions div = new FadeTransitionOptions();
        // Uses the same 300 fade setting as AdClickListener, so both paths look alike.
        div.factory = new CrossFadeFactory(300);
        request.S(div).J(photo);
    }

}
