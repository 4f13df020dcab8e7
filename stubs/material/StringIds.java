// Stand-in for Material's date-picker error strings (not served here); nothing in the app reaches this.
// The library's own strings for an unparsable date.
package material;

public final class StringIds {
    public static final int mtrl_picker_invalid_format = com.google.android.material.R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_use = com.google.android.material.R.string.mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_format_example = com.google.android.material.R.string.mtrl_picker_invalid_format_example;
}
