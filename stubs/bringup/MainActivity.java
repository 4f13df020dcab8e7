// Bring-up bridge, not a library stand-in: com/ralmerel/ultrapixellite/MainActivity.java (the launcher,
// issue 12) cannot compile until its permission, splash-screen and layout pieces do, while the shared
// callback classes (SaveCallback, WrappedCallback) that the camera screen needs name it. This copy holds
// only the members they read and launches nothing. Delete this file when MainActivity.java leaves the
// compiler excludes.
package com.ralmerel.ultrapixellite;

import android.content.Intent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzl;

public class MainActivity extends Activity {
    public Intent cameraIntent;
    public zzl consentForm;
    public zzl consentInformation;

    public void onConsentObtained() {
    }
}
