/*
 * Holds named int constants, one per drawable entry, so that code can refer to icons and
 * backgrounds by name.
 */
package app.camera2;

/**
 * Every field is a static final int set to a literal, so Java inlines each value at its use sites;
 * changing a value here needs a rebuild of the code that reads it.
 */
public final class DrawableResources {
    public static final int aspect_ratio_icon_bg = 0x7f080085;
    public static final int avd_anim_take_btn = 0x7f080086;
    public static final int black_round_placeholder = 0x7f08008c;
    public static final int dotted = 0x7f0800b1;
    public static final int focus = 0x7f0800b4;
    public static final int ic_baseline_camera_alt_24 = 0x7f0800bb;
    public static final int ic_baseline_exposure_24 = 0x7f0800be;
    public static final int ic_baseline_stop_24 = 0x7f0800c1;
    /**
     * The timer entries, such as this one and the two at the 3-second and off states, are separate
     * constants, one per state.
     */
    public static final int ic_baseline_timer_10_24 = 0x7f0800c2;
    public static final int ic_camera_switch = 0x7f0800c9;
    public static final int ic_filteroff = 0x7f0800cd;
    public static final int ic_flash_auto = 0x7f0800ce;
    public static final int ic_flash_off = 0x7f0800cf;
    public static final int ic_flash_on = 0x7f0800d0;
    public static final int ic_lock_focus = 0x7f0800d5;
    public static final int ic_outline_timer_3_24 = 0x7f0800df;
    public static final int ic_outline_timer_off_24 = 0x7f0800e0;
    public static final int ic_regularcamera = 0x7f0800e3;
    public static final int ic_save_images = 0x7f0800e5;
    public static final int ic_settings = 0x7f0800e7;
    public static final int ic_stop = 0x7f0800ea;
    public static final int ic_torch = 0x7f0800eb;
    public static final int ic_unlock_focus = 0x7f0800ec;
    public static final int ic_video = 0x7f0800ed;
    public static final int ic_widecamera = 0x7f0800ef;
    public static final int logo_final_file = 0x7f0800f5;
    /**
     * Forward and reverse versions of the same animation are kept as two distinct constants.
     */
    public static final int pause_play_anim = 0x7f08013f;
    public static final int pause_play_anim_rev = 0x7f080140;
    public static final int record_btn = 0x7f080144;
    public static final int record_indicator = 0x7f080145;
    public static final int round_background = 0x7f080146;
}
