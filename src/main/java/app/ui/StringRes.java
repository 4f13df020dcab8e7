/*
 * Collects the app's string resource ids as named int constants, each copied from R.string. Each
 * field name matches its string name exactly.
 */
package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * The id points to the application's relative string value.
 */
public final class StringRes {

    public static final int ads_watermarks_removed = R.string.ads_watermarks_removed;
    public static final int saved = R.string.saved;
    public static final int ok = R.string.ok;
    public static final int error = R.string.error;
    public static final int cancel = R.string.cancel;
    public static final int camera_and_storage_permissions = R.string.camera_and_storage_permissions;
    /**
     * Back_space and Front keep the capitalized names of their string resources, because the
     * fields must match R.string exactly.
     */
    public static final int Back_space = R.string.Back_space;
    public static final int Front = R.string.Front;
    public static final int bug_report = R.string.bug_report;
    public static final int camera = R.string.camera;
    public static final int cant_send_email = R.string.cant_send_email;
    public static final int choose_email_app = R.string.choose_email_app;
    public static final int describe_bug = R.string.describe_bug;
    public static final int describe_feature = R.string.describe_feature;
    public static final int loading_reward_ad = R.string.loading_reward_ad;
    public static final int new_feature = R.string.new_feature;
    public static final int oom_message = R.string.oom_message;
    public static final int photo_quality = R.string.photo_quality;
    public static final int quality = R.string.quality;
    /**
     * The field name copies the string resource name as written, so the two must change together.
     */
    public static final int reward_recived_msg = R.string.reward_recived_msg;
    public static final int save = R.string.save;
    public static final int wide_camera = R.string.wide_camera;
}
