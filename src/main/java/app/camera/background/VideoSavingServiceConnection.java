/*
 * Used by the pre-31 video save path after the service has been started. Once bound, it sets the
 * video-saving service's listener to the launcher's callback and unbinds. Because the service was
 * also started, it stays alive without this binding.
 */
package app.camera.background;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralmerel.camera.background.services.VideoSavingBackgroundService;

public final class VideoSavingServiceConnection implements ServiceConnection {
    public final BackgroundJobLauncher launcher;
    public final Context context;

    /**
     * Takes the Application that both started and bound the service, so the unbind below uses the
     * matching context.
     */
    public VideoSavingServiceConnection(BackgroundJobLauncher backgroundJobLauncher, Application application) {
        this.launcher = backgroundJobLauncher;
        this.context = application;
    }

    /**
     * The cast expects VideoSavingBackgroundService.LocalBinder.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((VideoSavingBackgroundService.LocalBinder) iBinder).service.listener = this.launcher.callback;
        // Dropping the binding right after the hand-off leaves the started service running on its
        // own.
        this.context.unbindService(this);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
