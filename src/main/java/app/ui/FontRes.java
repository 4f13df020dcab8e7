package app.ui;

import com.ralmerel.ultrapixellite.R;

/**
 * The id which point to the application relative font.
 */
public final class FontRes {

    /**
     * This is a resource ID and must be loaded through a Context.
     */
    public static final int all_round_gothic = R.font.all_round_gothic;
}
