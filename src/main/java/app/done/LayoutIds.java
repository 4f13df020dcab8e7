/*
 * Holds the fixed integer identifiers used to look up two layouts.
 */
package app.done;

public final class LayoutIds {

    public static final int done_layout = 2131558461;
    public static final int save_promt_dialog = 2131558548;
}
