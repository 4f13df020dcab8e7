/*
 * Builds the connection client for TelemetryClient.API. The Google API framework calls
 * buildClient, which casts the options to TelemetryLoggingOptions and passes them with the other
 * arguments to a new GmsTelemetryClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import app.apicalls.ConnectionCallback;
import app.apicalls.FailureListener;

public final class TelemetryClientFactory extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallback connectionCallbacks, FailureListener connectionFailedListener) {
    // The cast throws ClassCastException if the options are of any other type.
    TelemetryLoggingOptions options = (TelemetryLoggingOptions) obj;
    return new GmsTelemetryClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
  }
}
