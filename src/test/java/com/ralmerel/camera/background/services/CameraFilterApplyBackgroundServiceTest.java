/*
 * Tests the filter service end to end under Robolectric. One test writes a real JPEG, starts and
 * binds the service the way the launcher does, and checks three things: the picture handed to the
 * launcher's callback keeps the photo's size, the service has left the foreground, and no
 * notification remains. The other test starts the service twice with no intent and checks that
 * both notifications go away. The shared helper deliveredPicture registers the service's binder
 * with the shadow application, then starts, binds and sends the command. It then keeps idling the
 * main looper until a Uri arrives and decodes that Uri through the content resolver.
 */
package com.ralmerel.camera.background.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.background.BackgroundJobLauncher;

import com.ralmerel.common.ImageSize;

import imagesaver.MediaStoreProvider;

import listeners.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CameraFilterApplyBackgroundServiceTest {

    /**
     * Starts the service and binds to it with the connection, as the app does below API 31, and
     * returns the picture that the connection hands to the launcher's callback.
     */
    public static Bitmap deliveredPicture(ServiceController<? extends Service> controller, Intent intent,
            BiFunction<BackgroundJobLauncher, Context, ServiceConnection> connection) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Null until the callback fires, which is the condition the wait loop below checks.
        AtomicReference<Uri> delivered = new AtomicReference<>();
        BackgroundJobLauncher launcher = new BackgroundJobLauncher(ProcessLifecycleOwner.get(), new ImageResultCallback() {
            @Override
            public void onImageSaved(Uri uri) {
                delivered.set(uri);
            }

            @Override
            public void onCaptureFinished(boolean finished) {
            }
        });
        // Robolectric only connects a bindService call if a binder is registered for the
        // component. This hands it the binder of the controller's own service instance, so the
        // connection talks to the same object the tests later inspect.
        shadowOf(context).setComponentNameAndServiceForBindService(intent.getComponent(), controller.get().onBind(intent));
        context.startService(intent);
        // The factory builds the connection from the launcher and context, for example
        // FilterApplyServiceConnection::new.
        context.bindService(intent, connection.apply(launcher, context), Context.BIND_AUTO_CREATE);
        // Runs the posted bind callbacks, so the connection exists before onStartCommand starts
        // the job.
        shadowOf(Looper.getMainLooper()).idle();
        // Calls onStartCommand with the controller's intent, flags 0 and start id 1.
        controller.startCommand(0, 1);

        // Waits at most 3000 rounds with a 10 ms sleep each, idling between sleeps because results
        // posted to the main looper are only run when it is idled. If nothing arrives in time, the
        // read below gets a null Uri.
        for (int i = 0; i < 3000 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try (InputStream in = context.getContentResolver().openInputStream(delivered.get())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void filterServiceDeliversTheFilteredPictureThroughItsConnection() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the MediaStore authority, so the picture the service
        // saves can be read back through the content resolver.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A flat 50x70 magenta photo; its size is what the output must keep.
        Bitmap photo = Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // Below API 31 the launcher sends a preset this way and binds with its connection.
        Intent intent = new Intent(context, CameraFilterApplyBackgroundService.class)
                .putExtra("color_filter_ids", 40)
                .putExtra("image_uri", Uri.fromFile(file))
                .putExtra("preview_resolution", new ImageSize(1280, 720));
        ServiceController<CameraFilterApplyBackgroundService> controller =
                Robolectric.buildService(CameraFilterApplyBackgroundService.class, intent).create();
        Bitmap saved = deliveredPicture(controller, intent, BackgroundJobLauncher.FilterApplyServiceConnection::new);
        // The output is 50x70, the photo's size, not the 1280x720 preview resolution in the
        // extras.
        assertEquals(50, saved.getWidth());
        assertEquals(70, saved.getHeight());
        // The job ends: out of the foreground and its notification gone.
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void twoJobsAtOnceEachTakeTheirOwnNotificationAway() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Built without an intent, matching the null intents passed to onStartCommand below.
        CameraFilterApplyBackgroundService service = Robolectric.buildService(CameraFilterApplyBackgroundService.class).create().get();
        // Two starts with nothing to do: each worker thread ends its job on the main thread.
        service.onStartCommand(null, 0, 1);
        service.onStartCommand(null, 0, 2);
        // Gives both worker threads time to post back before idling drains those posts on the main
        // looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // No notifications left means each start, with ids 1 and 2, removed its own rather than
        // only the last one.
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }
}
