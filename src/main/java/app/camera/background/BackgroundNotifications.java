package app.camera.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.HandlerThread;

import androidx.core.app.NotificationCompat;

import com.ralmerel.ultrapixellite.R;

/**
 * The ongoing notification a background service shows while it works, on the "FilterApplying"
 * channel that the application creates.
 */
public final class BackgroundNotifications {

    /**
     * id and service are not read: every call builds the same notification from builder.
     */
    public static Notification createNotification(int id, Context context, Service service) {
        return builder(context).build();
    }

    /**
     * Low priority and ongoing, with an indeterminate bar (max 0, progress 0), so there is no
     * percentage to keep updated.
     */
    public static NotificationCompat.Builder builder(Context context) {
        return new NotificationCompat.Builder(context, "FilterApplying")
                .setSmallIcon(R.drawable.ic_save_images)
                .setContentTitle(context.getString(R.string.processing_in_background))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setProgress(0, 0, true)
                .setOngoing(true);
    }

    public static void cancelNotification(Context context, int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }

    /** Ends a service's job: the notification goes, the service leaves the foreground, its thread quits. */
    public static void endJob(Service service, int id, HandlerThread thread) {
        // The notification is cancelled before the service leaves the foreground; the thread may
        // be null and is quit last.
        cancelNotification(service, id);
        service.stopForeground(true);
        if (thread != null) {
            // quitSafely lets messages already due run before the looper ends.
            thread.quitSafely();
        }
    }
}
