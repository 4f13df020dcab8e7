package hardware;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.camera2.DrawableResources;

public final class RecordIconAnimator {
  public final AppCompatImageView button;
  public final AnimatedVectorDrawableCompat reverseAnimation;
  public final AnimatedVectorDrawableCompat forwardAnimation;
  /**
   * Only set false here; the code that drives the animations flips started and reversed.
   */
  public boolean started = false;
  public boolean reversed = false;

  /**
   * Both animations load up front. The view starts on the forward drawable, and started and
   * reversed both start false.
   */
  public RecordIconAnimator(Context context, AppCompatImageView view) {
    this.button = view;
    forwardAnimation = AnimatedVectorDrawableCompat.create(context, DrawableResources.pause_play_anim);
    reverseAnimation = AnimatedVectorDrawableCompat.create(context, DrawableResources.pause_play_anim_rev);
    // Sets the forward animation's resource, which inflates a new drawable, not the
    // forwardAnimation instance held above.
    view.setImageResource(DrawableResources.pause_play_anim);
  }
}
