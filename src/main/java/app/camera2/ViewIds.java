/*
 * Holds view ids as static fields copied from R.id, each with the same name and value as its R.id
 * counterpart, so views can be looked up through this class. The fields are plain ints and do not
 * record which layout contains each view.
 */
package app.camera2;

import com.ralmerel.ultrapixellite.R;

public final class ViewIds {
    public final static int activityMain = R.id.activityMain;
    public final static int main_layout = R.id.main_layout;
    public final static int selector = R.id.selector;
    public final static int wrapper = R.id.wrapper;
    public final static int video_side_controls = R.id.video_side_controls;
    public final static int capture_indicator = R.id.capture_indicator;
    /**
     * native_ad_view, close_ad and the ad_ prefixed ids that follow form one continuous group.
     */
    public final static int native_ad_view = R.id.native_ad_view;
    public final static int close_ad = R.id.close_ad;
    public final static int ad_headline = R.id.ad_headline;
    public final static int ad_media = R.id.ad_media;
    public final static int ad_body = R.id.ad_body;
    public final static int ad_call_to_action = R.id.ad_call_to_action;
    public final static int ad_advertiser = R.id.ad_advertiser;
    public final static int ad_price = R.id.ad_price;
    public final static int ad_stars = R.id.ad_stars;
    public final static int ad_store = R.id.ad_store;
    public final static int ad_app_icon = R.id.ad_app_icon;
    public final static int record_time = R.id.record_time;
    public final static int settings = R.id.settings;
    public final static int bottom_bar = R.id.bottom_bar;
    public final static int top_bar = R.id.top_bar;
    public final static int dotted = R.id.dotted;
    public final static int btnCamera = R.id.btnCamera;
    public final static int regular_camera = R.id.regular_camera;
    public final static int wide_camera = R.id.wide_camera;
    public final static int bubble_holder = R.id.bubble_holder;
    public final static int camera_modes = R.id.camera_modes;
    public final static int camera_types = R.id.camera_types;
    public final static int current_flash_mode = R.id.current_flash_mode;
    public final static int current_timer_mode = R.id.current_timer_mode;
    public final static int adjusters_holder = R.id.adjusters_holder;
    public final static int front_flash = R.id.front_flash;
    /**
     * The flash ids run as off, auto, on and torch, followed by flash_holder.
     */
    public final static int flashOffImg = R.id.flashOffImg;
    public final static int flashAutoImg = R.id.flashAutoImg;
    public final static int flashOnImg = R.id.flashOnImg;
    public final static int flashTorch = R.id.flashTorch;
    public final static int flash_holder = R.id.flash_holder;
    public final static int switchCameraImg = R.id.switchCameraImg;
    public final static int multi_camera_switcher = R.id.multi_camera_switcher;
    public final static int multi_camera_switcher_holder = R.id.multi_camera_switcher_holder;
    /**
     * The hdr, hdr_off and hdr_wrapper ids sit together as one group.
     */
    public final static int hdr = R.id.hdr;
    public final static int hdr_off = R.id.hdr_off;
    public final static int hdr_wrapper = R.id.hdr_wrapper;
    public final static int stop_recording = R.id.stop_recording;
    public final static int captured_image_preview = R.id.captured_image_preview;
    public final static int captured_image_preview_anim_holder = R.id.captured_image_preview_anim_holder;
    public final static int relative_layout_id = R.id.relative_layout_id;
    public final static int reset = R.id.reset;
    public final static int arrow = R.id.arrow;
    public final static int bubble = R.id.bubble;
    public final static int mode_name = R.id.mode_name;
    /**
     * focus, exposure, wb and, further down, contrast and gamma each have matching _icon and _txt
     * ids in the block that starts at focus_icon.
     */
    public final static int focus = R.id.focus;
    public final static int exposure = R.id.exposure;
    public final static int wb = R.id.wb;
    public final static int drawOnPreview = R.id.drawOnPreview;
    /**
     * The filter ids pair filters_on with filters_off, and colors, effects and cancel each have a
     * _txt id further down.
     */
    public final static int filter_modes = R.id.filter_modes;
    public final static int filter_adjusters = R.id.filter_adjusters;
    public final static int filter_on_off_holder = R.id.filter_on_off_holder;
    public final static int filters_off = R.id.filters_off;
    public final static int filters_on = R.id.filters_on;
    public final static int colors_filters = R.id.colors_filters;
    public final static int effects_filters = R.id.effects_filters;
    public final static int cancel_filters = R.id.cancel_filters;
    public final static int timeout = R.id.timeout;
    /**
     * timer_10, timer_3 and timer_off follow timeout, and timer_holder appears near the end of the
     * table.
     */
    public final static int timer_10 = R.id.timer_10;
    public final static int timer_3 = R.id.timer_3;
    public final static int timer_off = R.id.timer_off;
    public final static int contrast = R.id.contrast;
    public final static int focus_icon = R.id.focus_icon;
    public final static int focus_txt = R.id.focus_txt;
    public final static int exposure_icon = R.id.exposure_icon;
    public final static int exposure_txt = R.id.exposure_txt;
    public final static int wb_icon = R.id.wb_icon;
    public final static int wb_txt = R.id.wb_txt;
    public final static int gamma_icon = R.id.gamma_icon;
    public final static int gamma_txt = R.id.gamma_txt;
    public final static int contrast_icon = R.id.contrast_icon;
    public final static int contrast_txt = R.id.contrast_txt;
    public final static int gamma = R.id.gamma;
    public final static int seekbar = R.id.seekbar;
    public final static int pro_adjusters = R.id.pro_adjusters;
    public final static int effect_filter_txt = R.id.effect_filter_txt;
    public final static int color_filter_txt = R.id.color_filter_txt;
    public final static int cancel_filter_txt = R.id.cancel_filter_txt;
    public final static int filters_preview = R.id.filters_preview;
    public final static int filters_preview_scroll = R.id.filters_preview_scroll;
    public final static int record_resolution_holder = R.id.record_resolution_holder;
    public final static int current_record_resolution = R.id.current_record_resolution;
    public final static int record_holder = R.id.record_holder;
    public final static int record_indicator = R.id.record_indicator;
    public final static int fl_adplaceholder = R.id.fl_adplaceholder;
    public final static int timer_holder = R.id.timer_holder;
    public final static int hidden_preview_holder = R.id.hidden_preview_holder;

    /**
     * The guideline ids are grouped apart from the view ids above them.
     */
    public final static int guideline6 = R.id.guideline6;
    public final static int guideline_right_top_global = R.id.guideline_right_top_global;
    public final static int guideline_right_bottom = R.id.guideline_right_bottom;
    public final static int guideline_left_top = R.id.guideline_left_top;
    public final static int guideline_left_bottom = R.id.guideline_left_bottom;
    public final static int guideline_right_top = R.id.guideline_right_top;
    public final static int guideline_video_side_controls = R.id.guideline_video_side_controls;
    /**
     * switch_to_video and switch_to_photo close the table as a pair.
     */
    public final static int switch_to_video = R.id.switch_to_video;
    public final static int switch_to_photo = R.id.switch_to_photo;

}
