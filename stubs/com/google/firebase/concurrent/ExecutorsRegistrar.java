// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package com.google.firebase.concurrent;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static s8.b_2<ScheduledExecutorService> c;
}
