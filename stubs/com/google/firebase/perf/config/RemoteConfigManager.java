// Stand-in for Firebase Performance's remote config manager (not served here); nothing in the app
// reaches this. A failed fetch is ignored.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public static void b(RemoteConfigManager manager, Exception e) {
    }
}
