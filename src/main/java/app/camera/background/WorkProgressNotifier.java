/*
 * Posts and removes a job's progress notification under an id the caller chooses. show starts from
 * the shared ongoing background notification and adds a cancel action whose intent WorkManager
 * creates for the given work id; dismiss cancels the same id.
 */
package app.camera.background;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkManager;

import com.ralmerel.ultrapixellite.R;

import java.util.UUID;

/**
 * The progress notification of a running job, with an action that cancels the job.
 */
public final class WorkProgressNotifier {

    /**
     * Calling this again with the same id replaces the posted notification instead of adding a
     * second one.
     */
    public static void show(WorkManager workManager, int id, UUID workId, Context context) {
        context.getSystemService(NotificationManager.class).notify(id, BackgroundNotifications.builder(context)
                .addAction(0, context.getString(R.string.cancel_processing), workManager.createCancelPendingIntent(workId))
                .build());
    }

    public static void dismiss(Context context, int id) {
        BackgroundNotifications.cancelNotification(context, id);
    }
}
