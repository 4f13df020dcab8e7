package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * The id which points to the application's relative layout.
 */
public final class LayoutRes {

    /**
     * The name keeps the resource's spelling, so renaming it here would break the link to the
     * layout.
     */
    public static final int reward_ad_promt_layout = R.layout.reward_ad_promt_layout;

    public static final int camera_duos_notice = R.layout.camera_duos_notice;

    public static final int video_tutorial_layout = R.layout.video_tutorial_layout;

    public static final int dialog_style = R.layout.dialog_style;
}
