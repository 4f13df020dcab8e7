// Stand-in for Material's date-picker utilities (not served here); nothing in the app reaches this.
// Today in UTC (f).
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class h0_2 {
    public static Calendar f() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
