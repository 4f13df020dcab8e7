// Stand-in for Firebase Analytics (not served here): events are accepted and recorded, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Recorder a = new Recorder();

    /**
     * The context is ignored here, whereas Firebase's own getInstance uses it to set up the SDK.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zza(name, params);
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
    }

    public static final class Recorder {
        public final List<String> names = new ArrayList<>();
        public final List<Bundle> params = new ArrayList<>();

        /** Logs an event (FirebaseAnalytics.logEvent). */
        public synchronized void zza(String name, Bundle bundle) {
            names.add(name);
            params.add(bundle);
        }
    }
}
