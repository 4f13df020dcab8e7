// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package com.google.firebase.concurrent;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static com.google.firebase.inject.Provider<ScheduledExecutorService> c;
}
