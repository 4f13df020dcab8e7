/*
 * Sizes a VideoView from the video's own dimensions, which it reads through reflection from the
 * private player that VideoView keeps. If that read fails for any reason, such as the player not
 * existing before a video is set, it falls back to VideoView's normal measuring.
 */
package com.ralmerel.done;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class FixedSizeVideoView extends VideoView {
    public FixedSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Measure from the video's own size, read from VideoView's private media player
            Field mediaPlayer = VideoView.class.getDeclaredField("mMediaPlayer");
            mediaPlayer.setAccessible(true);
            MediaPlayer media = (MediaPlayer) mediaPlayer.get(this);
            int videoWidth = media.getVideoWidth();
            int videoHeight = media.getVideoHeight();

            // getDefaultSize uses the video size only under an UNSPECIFIED spec. Under EXACTLY or
            // AT_MOST it takes the spec size, so a 1920-wide video in an exact 1080 width measures
            // 1080.
            setMeasuredDimension(
                    View.getDefaultSize(videoWidth, widthMeasureSpec),
                    View.getDefaultSize(videoHeight, heightMeasureSpec)
            );
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            e.printStackTrace();
        }
    }
}
