/*
 * Collects the app's style resource ids for buttons, text color, toolbar, app theme and dialogs as
 * named int constants, each copied from R.style.
 */
package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * ID pointing to application specific R.style
 */
public final class StyleRes {

    // Button's style resources

    public static final int AppTheme_Button_Borderless = R.style.AppTheme_Button_Borderless;

    /**
     * Button_Selected and Button are separate styles, so a selected state can be shown by swapping
     * between these two ids.
     */
    public static final int Button_Selected = R.style.Button_Selected;

    public static final int Button = R.style.Button;

    // Color's style resource

    public static final int TextColorWhite = R.style.TextColorWhite;

    // General style resource

    public static final int SelectableItemTheme = R.style.SelectableItemTheme;


    public static final int ToolbarTheme_Common = R.style.ToolbarTheme_Common;

    public static final int AppTheme_Common = R.style.AppTheme_Common;

    /**
     * This is a style id; LayoutRes has a layout id with the same name, and the two cannot be used
     * in place of each other.
     */
    public static final int dialog_style = R.style.dialog_style;

    public static final int chooser_dialog_style = R.style.chooser_dialog_style;

}
