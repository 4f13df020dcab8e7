// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import app.apicalls.ConnectionCallback;
import app.apicalls.FailureListener;

public final class GmsTelemetryClient implements Api.Client {
    public GmsTelemetryClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
            ConnectionCallback connectionCallbacks, FailureListener connectionFailedListener) {
    }
}
