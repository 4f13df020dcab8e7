/*
 * Checks that the open-source notices screen shows the expected notice text under its toolbar and
 * that the toolbar's up arrow finishes it. The clickUp helper is also used by SettingsActivityTest
 * on the settings screen.
 */
package com.ralmerel.ultrapixellite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenSourceActivityTest {
    /** Clicks the up arrow of the screen's toolbar. */
    static void clickUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        // The navigation icon is asserted first, so a missing up arrow fails here instead of the
        // loop silently clicking nothing.
        assertNotNull(toolbar.getNavigationIcon());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The up arrow is found by type, not by id, so every ImageButton child of the toolbar
            // gets clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void showsTheNoticesUnderItsToolbarAndTheUpArrowClosesIt() {
        OpenSourceActivity notices = Robolectric.buildActivity(OpenSourceActivity.class).setup().get();
        // Idles the main looper so that text set by posted work is in the view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((TextView) notices.findViewById(R.id.notice_description)).getText().toString();
        // The text is passed as the failure message, so a mismatch prints the whole notice.
        assertTrue(text, text.contains("Preference 1.2.1\nThe Android Open Source Project\nLicense: Apache-2.0\n"
                + "https://developer.android.com/jetpack/androidx/releases/preference#1.2.1\n"));

        clickUp(notices);
        assertTrue(notices.isFinishing());
    }
}
