/*
 * Binds to the portrait-apply service only long enough to set its listener to the launcher's
 * callback, then unbinds straight away, so the connection is single use.
 */
package app.camera.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;

public final class PortraitServiceConnection implements ServiceConnection {
    public final BackgroundJobLauncher launcher;
    public final Context context;

    public PortraitServiceConnection(BackgroundJobLauncher backgroundJobLauncher, Context context) {
        this.launcher = backgroundJobLauncher;
        this.context = context;
    }

    /**
     * Assumes the binder is that service's LocalBinder; any other binder type would throw a
     * ClassCastException at the cast.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((PortraitApplyBackgroundService.LocalBinder) iBinder).service.listener = this.launcher.callback;
        // Unbinding here ends this connection's job once the listener is set.
        this.context.unbindService(this);
    }

    /**
     * Left empty since no state is held after the hand-off.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
