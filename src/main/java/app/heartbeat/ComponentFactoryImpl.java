/*
 * Builds an object from a component container, choosing what to build by the type fixed at
 * construction. Type 0 gathers a Context, the application id from k7.e_2's c(), the registered
 * HeartBeatInfo set, an l9.g_2 provider and an executor, and creates a HeartBeatControllerImpl.
 * Every other type hands the stored registrar and the container to RemoteConfigRegistrar.a.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.Set;
import java.util.concurrent.Executor;

import t7.e_2;
import t7.u_2;
import t7.v_2;

public final class ComponentFactoryImpl implements e_2 {
    public final int type;
    public final u_2 registrar;

    public ComponentFactoryImpl(u_2 qualified, int type) {
        this.type = type;
        this.registrar = qualified;
    }

    @Override
    public final Object h(v_2 componentContainer) {
        switch (this.type) {
            // Any type other than 0, whether negative or larger, reaches this branch.
            default: {
                return RemoteConfigRegistrar.a(this.registrar, componentContainer);
            }
            case 0: {
                Context context = componentContainer.a(Context.class);
                String applicationId = componentContainer.a(k7.e_2.class).c();
                Set<HeartBeatInfo> set = componentContainer.d(u_2.a(HeartBeatInfo.class));
                Provider<l9.g_2> provider = componentContainer.f(l9.g_2.class);
                u_2 qualified = this.registrar;
                // The stored u_2 is used as the key here, and the result is cast to Executor, so a
                // value of any other type throws ClassCastException.
                Executor executor = (Executor) componentContainer.c(qualified);
                return new HeartBeatControllerImpl(context, applicationId, set, provider, executor);
            }
        }
    }
}
