/*
 * Both reads and writes of heartbeat data are queued on the injected executor through d6.l_2.c,
 * and neither is queued while the device user is still locked. The constructor builds the storage
 * provider itself from the context and application id, and keeps the other dependencies as they
 * are passed in.
 */
package app.heartbeat;

import android.content.Context;

import d6.x_2;

import androidx.core.os.UserManagerCompat;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartBeatControllerImpl implements HeartBeatController, HeartBeatFlusher {
    public final Context context;
    public final Executor executor;
    public final Set<HeartBeatInfo> heartBeatInfos;

    public final Provider<HeartBeatStore> storage;

    public final Provider<l9.g_2> userAgentProvider;

    public HeartBeatControllerImpl(
            Context context,
            String applicationId,
            Set<HeartBeatInfo> heartBeatInfos,
            Provider<l9.g_2> userAgentProvider,
            Executor executor) {
        // applicationId is used only here to build the storage; it is not kept as a field.
        this.storage =
                new k7.c_2(context, applicationId);
        this.heartBeatInfos = heartBeatInfos;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public final x_2 getHeartBeatResult() {
        // When UserManagerCompat.isUserUnlocked(context) is false, nothing is scheduled on the executor and d6.l_2.e is given
        // an empty string.
        if (!UserManagerCompat.isUserUnlocked(context)) {
            return d6.l_2.e("");
        }
        // The caller gets the value returned by d6.l_2.c, so the work runs later on the executor
        // instead of on the calling thread.
        return d6.l_2.c(
                new a8.h_2(this, 1),
                executor);
    }

    public final void storeHeartBeat() {
        // With no registered HeartBeatInfo, or when UserManagerCompat.isUserUnlocked(context) is false, no work is sent to
        // the executor.
        if (heartBeatInfos.size() <= 0) {
            // storeHeartBeat returns void and discards the values from d6.l_2.e and d6.l_2.c, so
            // callers cannot observe the outcome.
            d6.l_2.e(null);
        } else if (!UserManagerCompat.isUserUnlocked(context)) {
            d6.l_2.e(null);
        } else {
            d6.l_2.c(
                    new s2.g_2(this, 2),
                    executor);
        }
    }

    /**
     * throw null raises a NullPointerException, so this constructor always fails; usable instances
     * come only from the five-argument constructor.
     */
    public HeartBeatControllerImpl() {
        throw null;
    }
}
