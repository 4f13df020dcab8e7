/*
 * Hands the launcher's callback to an HDR service as its notifier, then unbinds immediately. The
 * connection is used once per bind and keeps no state after the hand-off.
 */
package app.camera.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import hdr.HdrService;

public final class ServiceBindingConnection implements ServiceConnection {
    public final BackgroundJobLauncher launcher;
    public final Context context;

    public ServiceBindingConnection(BackgroundJobLauncher backgroundJobLauncher, Context context) {
        this.launcher = backgroundJobLauncher;
        this.context = context;
    }

    /**
     * The binder must be HdrService.HdrLocalBinder for the cast to succeed; its service field
     * receives the callback as notifier.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((HdrService.HdrLocalBinder) iBinder).service.notifier = this.launcher.callback;
        // Unbinds from the context that bound it, so this connection object is not reused.
        this.context.unbindService(this);
    }

    /**
     * Nothing to clean up after the hand-off.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
