/*
 * Gates the camera screen behind permissions and a consent check. onCreate builds a permission
 * list that depends on the Android version. If every permission is already held it calls
 * requestConsent; otherwise it asks for them under request code 1000, first showing a rationale
 * dialog when the platform suggests one. EasyPermissions routes the answers to
 * onPermissionsGranted and onPermissionsDenied. A full grant leads to requestConsent, while
 * denials lead to a settings dialog or a toast. onConsentObtained starts the camera with the
 * cameraIntent that onCreate built, so onCreate must have run first.
 */
package com.ralmerel.ultrapixellite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ResultCallbacks;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;
import com.google.android.ump.ConsentRequestParameters;
import com.ralmerel.camera.activities.CameraActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import app.callback.SaveCallback;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Built in onCreate and launched by onConsentObtained. It is null before onCreate runs.
     */
    public Intent cameraIntent;
    public zzl consentInformation;
    /**
     * Rebuilt in onCreate. Its size is the count that requestConsentIfAllGranted compares the
     * granted list against.
     */
    public ArrayList<String> permissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Install the splash screen implementation matching the platform version
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar while this screen is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        cameraIntent = new Intent(this, CameraActivity.class);
        cameraIntent.putExtra(
                "INTENT_CAPTURE_MODE",
                "REGULAR");

        permissions = new ArrayList<>();

        permissions.add(android.Manifest.permission.CAMERA);
        permissions.add(android.Manifest.permission.RECORD_AUDIO);

        // The list ends with 5 entries on Android 13 and later (camera, audio, notifications,
        // media images, media video). It has 3 on Android 10 to 12 (camera, audio, read storage)
        // and 4 below Android 10, where write storage is added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS);
            permissions.add(android.Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(android.Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (EasyPermissions.hasPermissions(this, permissions.toArray(new String[0]))) {
            requestConsent();
        } else {
            String[] permissionsToReq = permissions.toArray(new String[0]);
            PermissionHelper<? extends Activity> dispatcher = PermissionHelper.newInstance(this);
            String okText = dispatcher.getContext().getString(android.R.string.ok);
            String cancelText = dispatcher.getContext().getString(android.R.string.cancel);

            if (!EasyPermissions.hasPermissions(dispatcher.getContext(), permissionsToReq)) {

                // One permission that needs a rationale is enough to show the dialog for the whole
                // set.
                boolean showRationale = false;
                int permissionCount = permissionsToReq.length;
                for (int i = 0; i < permissionCount; i++) {
                    if (dispatcher.shouldShowRequestPermissionRationale(permissionsToReq[i])) {
                        showRationale = true;
                        break;
                    }
                }

                // The dialog sends its own request with code 1000 when accepted. Returning here
                // keeps a second, direct request from being sent as well.
                if (showRationale) {
                    dispatcher.showRequestPermissionRationale("Please allow access to camera, gallery and notifications if you want to see progress when capturing photos with filter",
                            okText,
                            cancelText,
                            R.style.dialog_style,
                            1000,
                            permissionsToReq);
                    return;
                }

                dispatcher.directRequestPermissions(1000, permissionsToReq);

            } else {
                // Builds results that are all 0, which is PackageManager.PERMISSION_GRANTED, and
                // feeds them through EasyPermissions. The granted callback then runs as if the
                // user had allowed everything.
                String[] permissions = permissionsToReq.clone();
                int[] grantResults = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    grantResults[i] = 0;
                }

                EasyPermissions.onRequestPermissionsResult(1000, permissions, grantResults, dispatcher.getHost());

            }

        }
    }


    /**
     * Asks the consent SDK for fresh consent information, with the under-age tag set to false. The
     * success and failure listeners are both built with this activity, and the result reaches them
     * rather than this method.
     */
    public void requestConsent() {
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.tagForUnderAgeOfConsent = false;
        ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);

        consentInformation = zzc.zza(this).zzb();

        consentInformation.requestConsentInfoUpdate(this, params, new SaveCallback(this, 15), new ResultCallbacks(this, 21));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions sorts the results into granted and denied lists and calls
        // onPermissionsGranted and onPermissionsDenied with them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Continues only when every requested permission was granted. For example, on Android 13 with
     * notifications denied, 4 of 5 are granted, so nothing happens here and the denied callback
     * handles the rest.
     */
    public void requestConsentIfAllGranted(int requestCode, @NonNull ArrayList list) {
        if (list.size() != permissions.size()) return;
        if (requestCode == 1000) {
            requestConsent();
        }
    }

    public void handleDeniedPermissions(int requestCode, @NonNull List<String> list) {

        PermissionHelper<? extends Activity> dispatcher = PermissionHelper.newInstance(this);

        // A denied permission that no longer asks for a rationale counts as refused for good. The
        // first such permission ends the scan.
        boolean somethingPermanentlyDenied = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (!dispatcher.shouldShowRequestPermissionRationale((String) it.next())) {
                somethingPermanentlyDenied = true;
                break;
            }
        }

        if (somethingPermanentlyDenied) {
            // The settings dialog is opened through its holder activity with the default settings
            // request code. From there the user can change permissions in the system settings.
            AppSettingsDialog dialog = new AppSettingsDialog.Builder(this).build();
            // Open the settings dialog through its holder activity
            Context context = this;
            Intent intent = new Intent(context, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", dialog);
            Object host = this;
            int settingsRequestCode = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE;
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, settingsRequestCode);
            } else if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, settingsRequestCode);
            }
        } else {
            // The toast shows unless the denied list holds every permission named in the test. For
            // example, on Android 13 a list with only POST_NOTIFICATIONS lacks CAMERA, so the
            // toast shows.
            if (requestCode == 1000) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!list.contains(android.Manifest.permission.CAMERA) || !list.contains(android.Manifest.permission.READ_MEDIA_IMAGES) || !list.contains(android.Manifest.permission.READ_MEDIA_VIDEO)) {
                        Toast.makeText(this, "Please allow all requested permissions", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!list.contains(android.Manifest.permission.CAMERA) || !list.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, "Please allow all requested permissions", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Copied into an ArrayList because the helper takes that type.
        requestConsentIfAllGranted(requestCode, new ArrayList<>(list));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        handleDeniedPermissions(requestCode, list);
    }

    /**
     * Consent is settled (or could not be asked): open the camera with a fade and close the
     * launcher.
     */
    public void onConsentObtained() {
        startActivity(cameraIntent);
        // The fade replaces the default transition into the camera. finishAffinity then closes
        // this activity and the ones below it that share its affinity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finishAffinity();
    }
}
