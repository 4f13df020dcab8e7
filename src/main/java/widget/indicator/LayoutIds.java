/*
 * Exposes the indicator layout resource id as a constant.
 */
package widget.indicator;

import com.ralmerel.ultrapixellite.R;

public final class LayoutIds {

    public static final int isb_indicator = R.layout.isb_indicator;

}
