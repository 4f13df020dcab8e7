/*
 * Fixed integer resource ids for dimensions used by fast scrolling and by the item touch helper's
 * drag-scroll and swipe-escape limits.
 */
package app.recyclerview;

public final class RecyclerViewDimenIds {

    /**
     * These three are set in the static block, so unlike the item touch helper ids they are not
     * compile-time constants and are read from the field at run time.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;

    public static final int item_touch_helper_max_drag_scroll_per_frame
            = 2131165351;
    public static final int item_touch_helper_swipe_escape_max_velocity
            = 2131165352;
    public static final int item_touch_helper_swipe_escape_velocity
            = 2131165353;

    static {
        fastscroll_default_thickness = 2131165340;
        fastscroll_margin = 2131165341;
        fastscroll_minimum_range = 2131165342;
    }

}
