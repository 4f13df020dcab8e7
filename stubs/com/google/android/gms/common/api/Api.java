// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import app.apicalls.ConnectionCallback;
import app.apicalls.FailureListener;

public final class Api<O> {
    public Api(String name, AbstractClientBuilder builder, ClientKey<?> key) {
    }

    public interface Client {
    }

    public static final class ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                ConnectionCallback connectionCallbacks, FailureListener connectionFailedListener);
    }
}
