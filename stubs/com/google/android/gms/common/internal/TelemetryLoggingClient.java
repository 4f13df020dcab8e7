// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package com.google.android.gms.common.internal;

import app.tasks.PendingTask;

public interface TelemetryLoggingClient {
    PendingTask<Void> log(TelemetryData telemetryData);
}
