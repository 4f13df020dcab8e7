/*
 * Holds named int constants, one per color entry, used by the app's code in place of literal
 * values.
 */
package app.camera2;

public final class ColorResources {
    public static final int camera_type_bg = 0x7f060034;
    public static final int colorAccent = 0x7f06003b;
    public static final int colorPrimary = 0x7f06003e;
    public static final int colorPrimaryDark = 0x7f06003f;
    public static final int ic_launcher_background = 0x7f060080;
    public static final int selected = 0x7f06030b;
}
