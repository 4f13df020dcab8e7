// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
// The holder of the native crash component once it is available.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>();
}
