/*
 * Holds fixed integer identifiers for the done screen's views, such as preview, save, share,
 * dismiss, toolbar and ad areas. As static final int constants, their values are copied into any
 * code that uses them when that code is compiled.
 */
package app.done;

public final class ViewIds {

    public static final int apply_bokeh = 2131361890;
    public static final int video_preview = 2131362468;
    public static final int bokeh = 2131361907;
    public static final int media_controls_holder = 2131362182;
    public static final int buttonBar = 2131361922;
    public static final int img_size = 2131362121;
    public static final int video_preview_holder = 2131362469;
    public static final int save = 2131362322;
    public static final int done_toolbar = 2131362014;
    public static final int result_preview = 2131362309;
    public static final int share = 2131362352;
    public static final int dismiss = 2131362010;
    public static final int content = 2131361967;
    public static final int ads = 2131361876;
}
