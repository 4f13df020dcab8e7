/*
 * Binds once to the legacy HDR service and sets the launcher's callback as that service's
 * notifier. It then releases the binding straight away, so the connection carries no state past
 * that point.
 */
package app.camera.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import hdr.LegacyHdrService;

/**
 * Same one-shot hand-off as ServiceBindingConnection, for LegacyHdrService.
 */
public final class ServiceBindingConnectionAlt implements ServiceConnection {
    public final BackgroundJobLauncher launcher;
    public final Context context;

    public ServiceBindingConnectionAlt(BackgroundJobLauncher backgroundJobLauncher, Context context) {
        this.launcher = backgroundJobLauncher;
        this.context = context;
    }

    /**
     * The binder must be LegacyHdrService.LocalBinder; unlike the other connections this sets the
     * notifier field rather than a listener.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((LegacyHdrService.LocalBinder) iBinder).service.notifier = this.launcher.callback;
        // Same context that bound the service; unbinding here makes the connection one-shot.
        this.context.unbindService(this);
    }

    /**
     * Kept empty as no reference needs dropping.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
