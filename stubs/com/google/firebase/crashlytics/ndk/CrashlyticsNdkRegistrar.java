// Stand-in for Firebase Crashlytics' native registrar (not served here); nothing in the app reaches
// this. It makes no native component.
package com.google.firebase.crashlytics.ndk;

import t7.v_2;

public class CrashlyticsNdkRegistrar {
    public static Object a(CrashlyticsNdkRegistrar registrar, v_2 container) {
        return null;
    }
}
