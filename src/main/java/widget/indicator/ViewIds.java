/*
 * Copies fifteen view id constants from the app's R class. They include container, arrow and
 * progress ids, as well as shape and typeface names, so indicator code can refer to them here.
 */
package widget.indicator;

import com.ralmerel.ultrapixellite.R;

public final class ViewIds {
    public static final int circular_bubble = R.id.circular_bubble;
    public static final int custom = R.id.custom;
    public static final int divider = R.id.divider;
    public static final int indicator_arrow = R.id.indicator_arrow;
    public static final int indicator_container = R.id.indicator_container;
    public static final int isb_progress = R.id.isb_progress;
    public static final int monospace = R.id.monospace;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int oval = R.id.oval;
    public static final int rectangle = R.id.rectangle;
    public static final int rounded_rectangle = R.id.rounded_rectangle;
    public static final int sans = R.id.sans;
    public static final int serif = R.id.serif;
    public static final int square = R.id.square;
}
