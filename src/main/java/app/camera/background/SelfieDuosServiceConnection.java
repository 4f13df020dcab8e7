/*
 * One-shot connection to the selfie-duos apply service. When bound, it sets the service's listener
 * to the launcher's callback and unbinds at once. It is built from a CameraActivity, which also
 * serves as the context it unbinds from.
 */
package app.camera.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;

public final class SelfieDuosServiceConnection implements ServiceConnection {
    public final BackgroundJobLauncher launcher;
    public final Context context;

    public SelfieDuosServiceConnection(BackgroundJobLauncher backgroundJobLauncher, CameraActivity cameraActivity) {
        this.launcher = backgroundJobLauncher;
        this.context = cameraActivity;
    }

    /**
     * The cast requires the bound binder to be SelfieDuosApplyBackgroundService.LocalBinder, or it
     * throws.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((SelfieDuosApplyBackgroundService.LocalBinder) iBinder).service.listener = this.launcher.callback;
        // Must be the same context that bound this connection; here that is the activity passed
        // in.
        this.context.unbindService(this);
    }

    /**
     * Nothing to release, as the connection has already unbound itself.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
