/*
 * Checks what the application object has set up by the time the test starts. The application must
 * be UltraPixelLite and must have a low-importance FilterApplying notification channel, a temps
 * folder in the cache directory, and the ad flag set to true.
 */
package com.ralmerel.ultrapixellite.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UltraPixelLiteTest {
    @Test
    public void startCreatesChannelTempFolderAndShowsAds() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UltraPixelLite);

        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel("FilterApplying");
        // getNotificationChannel returns null for an unknown id, hence the non-null check before
        // the importance is read.
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertTrue(new File(app.getCacheDir(), "temps").isDirectory());
        // The default passed is false, so the check passes only if SHOWING_ADS was written as
        // true, not merely left missing.
        assertTrue(app.getSharedPreferences("com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("SHOWING_ADS", false));
    }
}
