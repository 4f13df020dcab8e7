package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * The id points to the application's relative resource value.
 */
public final class TutorialRes {

    /**
     * This is a raw resource ID that is read as a stream.
     */
    public static final int camera_tutorial = R.raw.camera_tutorial;
}
