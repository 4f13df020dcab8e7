// Stand-in for IndicatorSeekBar's size helper (library not served; widget/indicator holds parts of
// the library): dp to pixels on the context's display.
package units;

import android.content.Context;
import android.util.TypedValue;

public final class Dimensions {
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
