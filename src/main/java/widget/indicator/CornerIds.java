/*
 * Exposes two drawable resource ids, for rounded and square indicator corners, as constants.
 */
package widget.indicator;

import com.ralmerel.ultrapixellite.R;

public final class CornerIds {

    public static final int isb_indicator_rounded_corners = R.drawable.isb_indicator_rounded_corners;
    public static final int isb_indicator_square_corners = R.drawable.isb_indicator_square_corners;

}
