/*
 * Exposes telemetry logging as a GoogleApi. The static API pairs the name "ClientTelemetry.API"
 * with a TelemetryClientFactory, which builds the GmsTelemetryClient connection. log wraps each
 * TelemetryData in a task call and submits it as a best-effort write.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zad;

import app.callbacks.IndexedCallback;

import app.tasks.PendingTask;

import app.apicalls.BuiltTaskCall;
import app.apicalls.TaskCall;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {

  public static final Api<TelemetryLoggingOptions> API;

  static {
    Api.ClientKey<GmsTelemetryClient> clientKey = new Api.ClientKey();
    final TelemetryClientFactory factory = new TelemetryClientFactory();
    API = new Api<TelemetryLoggingOptions>("ClientTelemetry.API", factory, clientKey);
  }

  public TelemetryClient(Context context, TelemetryLoggingOptions options) {
    // Uses the default GoogleApi settings.
    super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final PendingTask<Void> log(TelemetryData telemetryData) {
    TaskCall.Builder builder = new TaskCall.Builder();
    builder.runner = new IndexedCallback(telemetryData, 8);
    // With autoResolve false, resolvable failures are not resolved automatically for this call.
    builder.autoResolve = false;
    builder.features = new Feature[] { zad.zaa };
    // The builder's features, autoResolve and key are also passed explicitly to BuiltTaskCall; key
    // is never set here.
    return doBestEffortWrite(new BuiltTaskCall(builder, builder.features, builder.autoResolve, builder.key));
  }

}
