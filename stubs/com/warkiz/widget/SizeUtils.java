// Stand-in for IndicatorSeekBar's size helper (library not served; widget/indicator holds parts of
// the library): dp to pixels on the context's display.
package com.warkiz.widget;

import android.content.Context;
import android.util.TypedValue;

public final class SizeUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
