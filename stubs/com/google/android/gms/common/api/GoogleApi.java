// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package com.google.android.gms.common.api;

import android.content.Context;

import app.apicalls.TaskCall;
import app.tasks.PendingTask;

public class GoogleApi<O> {
    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
    }

    public <T> PendingTask<T> doBestEffortWrite(TaskCall call) {
        return null;
    }

    public static final class Settings {
        public static Settings DEFAULT_SETTINGS;
    }
}
