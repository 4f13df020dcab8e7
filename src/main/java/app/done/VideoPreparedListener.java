/*
 * Once the player is prepared, sets its scaling mode, loops the video and keeps the screen on
 * during playback.
 */
package app.done;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVideoScalingMode(1);
        mediaPlayer.setLooping(true);
        mediaPlayer.setScreenOnWhilePlaying(true);
    }
}
