/*
 * Fixed integer resource ids for RecyclerView attributes: layout manager, span count, reverse
 * layout, stack from end, default style, and the fast-scroll switch and its thumb and track
 * drawables.
 */
package app.recyclerview;

public final class RecyclerViewAttrIds {

    public static final int layoutManager = 2130969292;
    public static final int spanCount = 2130969708;
    public static final int reverseLayout = 2130969636;
    public static final int stackFromEnd = 2130969724;
    /**
     * Set in the static block rather than at declaration, so it is not a compile-time constant and
     * other classes read the field at run time instead of embedding the value.
     */
    public static final int recyclerViewStyle;

    public static final int fastScrollEnabled = 2130969083;
    public static final int fastScrollVerticalThumbDrawable
            = 2130969086;
    public static final int fastScrollVerticalTrackDrawable
            = 2130969087;
    public static final int fastScrollHorizontalThumbDrawable
            = 2130969084;
    public static final int fastScrollHorizontalTrackDrawable
            = 2130969085;

    static {
        recyclerViewStyle = 2130969630;
    }

}
