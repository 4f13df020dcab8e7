/*
 * Collects the app's drawable resource ids as named int constants, each copied directly from
 * R.drawable. Code that sets icons, masks and seek bar parts reads the ids from here.
 */
package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * The id which point to the application relative drawable.
 */
public final class DrawableRes {

    public static final int lens = R.drawable.lens;

    /**
     * A drawable id that shares its name with ColorRes.splash_background; which class is used
     * decides whether a color or a drawable is loaded.
     */
    public static final int splash_background = R.drawable.splash_background;

    public static final int round_edge_mask = R.drawable.round_edge_mask;

    public static final int colorfilter = R.drawable.colorfilter;

    public static final int ic_baseline_close_24 = R.drawable.ic_baseline_close_24;

    public static final int progress_drawable = R.drawable.progress_drawable;

    /**
     * seek_bar_thumb, seek_thumb and drawable_seek_bar are three separate resources, and the field
     * names here must match the drawable file names exactly.
     */
    public static final int seek_bar_thumb = R.drawable.seek_bar_thumb;

    public static final int arrow = R.drawable.arrow;

    public static final int drawable_seek_bar = R.drawable.drawable_seek_bar;

    public static final int ic_magic1 = R.drawable.ic_magic1;

    public static final int ic_pt_separator = R.drawable.ic_pt_separator;

    /**
     * The HDR off and on icons are a pair, so a toggle can swap between these two ids.
     */
    public static final int baseline_hdr_off_24 = R.drawable.baseline_hdr_off_24;

    public static final int baseline_hdr_on_24 = R.drawable.baseline_hdr_on_24;

    public static final int ic_refresh = R.drawable.ic_refresh;

    public static final int ic_gamma_letter = R.drawable.ic_gamma_letter;

    public static final int ic_contrast = R.drawable.ic_contrast;

    public static final int ic_wb = R.drawable.ic_wb;

    public static final int seek_thumb = R.drawable.seek_thumb;

    public static final int ic_share_outline = R.drawable.ic_share_outline;

    public static final int ic_save = R.drawable.ic_save;

    public static final int ic_notification_icon = R.drawable.ic_notification_icon;
}
