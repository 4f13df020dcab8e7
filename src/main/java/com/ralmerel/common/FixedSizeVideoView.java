/*
 * Sizes a VideoView from the dimensions of the video it plays rather than by the base class rule.
 * onMeasure reads VideoView's private player field through reflection; when a player is present,
 * its video width and height become the preferred size, and when the field is null or reflection
 * throws, the base measurement runs instead.
 */
package com.ralmerel.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class FixedSizeVideoView extends VideoView {
    public FixedSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Size the view to the video itself, read from VideoView's private player
            Field field = VideoView.class.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(this);
            if (mediaPlayer != null) {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // getDefaultSize keeps the video dimension only under an UNSPECIFIED spec and
                // takes the spec size under AT_MOST or EXACTLY, so a 1280x720 video in an exact
                // 400x300 slot measures 400x300.
                int width = getDefaultSize(videoWidth, widthMeasureSpec);
                int height = getDefaultSize(videoHeight, heightMeasureSpec);
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing field, denied access or a bad cast, falls
            // back to the base measurement so layout still gets a size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            e.printStackTrace();
        }
    }
}
