package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * ID pointing to application specific R.id
 */
public final class IdRes {

    /**
     * These alias view IDs from R.id.
     */
    public static final int notice_description = R.id.notice_description;

    public static final int video_preview = R.id.video_preview;
}
