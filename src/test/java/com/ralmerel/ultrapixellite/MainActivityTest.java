/*
 * Drives the launcher activity under Robolectric through its permission and consent paths. It
 * checks that each path that should reach the camera starts CameraActivity in REGULAR capture mode
 * and finishes the launcher. Permissions are granted through the application shadow, and results
 * are fed straight into onRequestPermissionsResult with request code 1000. Consent failure
 * callbacks are built and invoked directly with a FormError. The shared helper assertCameraOpened
 * drains the main looper before it checks anything, so a camera start posted as a message is still
 * counted.
 */
package com.ralmerel.ultrapixellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.TypedValue;

import com.ralmerel.camera.activities.CameraActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper before reading the next started activity. The intent must name
     * CameraActivity and carry REGULAR under INTENT_CAPTURE_MODE, and the launcher must already be
     * finishing.
     */
    private void assertCameraOpened(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("REGULAR", next.getStringExtra("INTENT_CAPTURE_MODE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withEveryPermissionGrantedTheSplashGivesWayToConsentAndTheCamera() {
        // This first activity only serves to read the permissions list. The grant has to happen
        // before the second build's setup, so that the fully started activity finds every
        // permission already held.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(app).grantPermissions(activity.permissions.toArray(new String[0]));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The splash theme was swapped for the app theme before the content was set.
        TypedValue accent = new TypedValue();
        // With resolveRefs true, resolveAttribute follows references, so accent.data holds the
        // final colour integer compared below.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.colorAccent, accent, true));
        assertEquals(0xFFFFC107, accent.data);
        assertCameraOpened(activity);
    }

    @Test
    public void permissionsAreAskedAndAllGrantedLeadsToTheCamera() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing granted, setup issues a permission request. Its code 1000 is the one the
        // result handler is called with below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // entry reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, granted);
        assertCameraOpened(activity);
    }

    @Test
    public void aPermanentDenialOpensTheAppSettingsAndAMicrophoneDenialShowsTheToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        // No rationale can be shown any more: the denial is permanent.
        activity.onRequestPermissionsResult(1000, asked, denied);
        // When every permission is denied and no rationale can be shown, the activity starts the
        // easypermissions settings holder activity.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());

        // Only the microphone is refused, and it may still be asked again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        int[] microphoneDenied = new int[asked.length];
        // Every other entry stays zero, that is granted, so only RECORD_AUDIO is denied. Because
        // its rationale is flagged as showable, the toast is expected here rather than the
        // settings screen.
        microphoneDenied[Arrays.asList(asked).indexOf(Manifest.permission.RECORD_AUDIO)] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1000, asked, microphoneDenied);
        assertEquals("Please allow all requested permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentFailuresStillLeadToTheCamera() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Firing the consent-info update failure callback by hand must still end with the camera
        // opening, so a failed consent check does not hold the user on the launcher.
        new androidx.fragment.app.ResultCallbacks(activity, 21).onConsentInfoUpdateFailure(new com.google.android.ump.FormError("offline"));
        assertCameraOpened(activity);

        // A fresh activity is built so that the second check does not see the first activity's
        // started intent or finishing state.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new i4.ConsentFormFailureListener(activity, 10).onConsentFormLoadFailure(new com.google.android.ump.FormError("no form"));
        assertCameraOpened(activity);
    }
}
