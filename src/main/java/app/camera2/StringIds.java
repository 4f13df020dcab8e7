/*
 * Holds string resource ids as static fields copied from R.string under the same names, so code in
 * this package looks them up through one class.
 */
package app.camera2;

import com.ralmerel.ultrapixellite.R;

public final class StringIds {
    /**
     * Each field holds only an int resource handle. The text is resolved at runtime through a
     * Context, so it follows the device's current locale.
     */
    public final static int camera_detail_list = R.string.camera_detail_list;
    public final static int no_cameras_found = R.string.no_cameras_found;
    public final static int cant_open_camera = R.string.cant_open_camera;
    public final static int capture_failed_camera1 = R.string.capture_failed_camera1;
    public final static int channel_name = R.string.channel_name;
    public final static int notification_title = R.string.notification_title;
    public final static int channel_description = R.string.channel_description;
    public final static int error_occured = R.string.error_occured;
    public final static int error_occurred_closing_camera = R.string.error_occurred_closing_camera;
    public final static int failed_to_capture_photo = R.string.failed_to_capture_photo;
    public final static int failed_to_resume_audio_recording_audio_won_t_be_recorded = R.string.failed_to_resume_audio_recording_audio_won_t_be_recorded;
    public final static int hello_blank_fragment = R.string.hello_blank_fragment;
    public final static int hold_device_steady = R.string.hold_device_steady;
    public final static int person_is_not_detected = R.string.person_is_not_detected;
    public final static int remove_ads_and_watermark = R.string.remove_ads_and_watermark;
    /**
     * The three prefKey_ entries share the prefKey_displayType prefix. They are int resource
     * handles like the message ids above, not the string values themselves.
     */
    public final static int prefKey_displayType = R.string.prefKey_displayType;
    public final static int prefKey_displayType_angle = R.string.prefKey_displayType_angle;
    public final static int prefKey_displayType_inclination = R.string.prefKey_displayType_inclination;
}
