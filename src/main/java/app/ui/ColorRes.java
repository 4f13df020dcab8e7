/*
 * Gathers the app's color resource ids as named int constants, so UI code can refer to colors
 * through this class. Comments group the ids into general, toolbar and crop-screen sets.
 */
package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * ID pointing to application specific R.color
 */
public final class ColorRes {

    // General colors

    public static final int overlay = R.color.overlay;

    /**
     * Each field copies the matching R.color id unchanged; the value is a resource id, not an ARGB
     * color, so it must be resolved through a Context before it is drawn.
     */
    public static final int content_background = R.color.content_background;

    public static final int card = R.color.card;

    public static final int white = R.color.white;

    public static final int white_ripple = R.color.white_ripple;

    public static final int secondaryWhite = R.color.secondaryWhite;

    public static final int black = R.color.black;

    public static final int spotlightBackground = R.color.spotlightBackground;

    public static final int divider = R.color.divider;

    public static final int disabled = R.color.disabled;

    public static final int selected = R.color.selected;

    public static final int colorAccent = R.color.colorAccent;

    public static final int colorButtonNormal = R.color.colorButtonNormal;

    public static final int colorPrimary = R.color.colorPrimary;

    public static final int colorPrimaryDark = R.color.colorPrimaryDark;

    /**
     * Has the same name as DrawableRes.splash_background but holds a color id, so the two are not
     * interchangeable.
     */
    public static final int splash_background = R.color.splash_background;

    public static final int windowBackground = R.color.windowBackground;

    // Toolbar colors

    public static final int appBar = R.color.appBar;

    /**
     * statusBar and appBar are separate ids, so the status bar and the toolbar can be given
     * different colors.
     */
    public static final int statusBar = R.color.statusBar;

    public static final int textColorPrimaryInverse = R.color.textColorPrimaryInverse;

    public static final int textColorPrimary = R.color.textColorPrimary;

    // Crop screen colors

    public static final int ucrop_color_white = R.color.ucrop_color_white;

    /**
     * The ucrop_ names follow the crop screen's resource naming and must match the color names
     * defined in the app's resources exactly.
     */
    public static final int ucrop_color_black = R.color.ucrop_color_black;

    public static final int ucrop_color_ebony_clay = R.color.ucrop_color_ebony_clay;

    public static final int ucrop_color_heather = R.color.ucrop_color_heather;

    public static final int ucrop_color_blaze_orange = R.color.ucrop_color_blaze_orange;

    public static final int ucrop_color_progress_wheel_line = R.color.ucrop_color_progress_wheel_line;

    public static final int ucrop_color_widget_rotate_mid_line = R.color.ucrop_color_widget_rotate_mid_line;
}
