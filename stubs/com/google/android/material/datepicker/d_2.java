// Stand-in for Material's date-picker text watcher internals (not served here); nothing in the app reaches this.
// The date text watcher: its field (k), date format (m) and error reset (a).
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class d_2 {
    public TextInputLayout k;
    public DateFormat m = DateFormat.getDateInstance();

    public void a() {
    }
}
