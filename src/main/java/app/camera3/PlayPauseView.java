/*
 * Holds an image view, a forward and a reverse animation loaded from two drawables, and playing
 * and paused flags that both start false. The view first shows the forward animation's drawable.
 */
package app.camera3;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import app.anim.AnimationLoader;
import app.camera2.DrawableResources;

public final class PlayPauseView {
  public final AppCompatImageView imageView;
  public final AnimationLoader reverseAnim;
  public final AnimationLoader playAnim;
  public boolean playing = false;
  public boolean paused = false;

  public PlayPauseView(Context context, AppCompatImageView view) {
    this.imageView = view;
    playAnim = AnimationLoader.create(context, DrawableResources.pause_play_anim);
    reverseAnim = AnimationLoader.create(context, DrawableResources.pause_play_anim_rev);
    view.setImageResource(DrawableResources.pause_play_anim);
  }
}
