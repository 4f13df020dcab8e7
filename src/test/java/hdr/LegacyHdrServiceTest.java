package hdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.background.BackgroundJobLauncher;
import app.camera.background.ServiceBindingConnectionAlt;

import imagesaver.MediaStoreProvider;

import listeners.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LegacyHdrServiceTest {

    @Test
    public void hdrServiceDeliversTheSavedPictureThroughItsConnection() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String[] paths = new String[4];
        for (int i = 0; i < 4; i++) {
            Bitmap bracket = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bracket.eraseColor(Color.rgb(40 + 60 * i, 40 + 60 * i, 40 + 60 * i));
            File file = new File(context.getCacheDir(), "bracket" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bracket.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            paths[i] = file.getAbsolutePath();
        }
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

        // Below API 31 CameraActionTask starts the service and binds to it with this connection.
        Intent intent = new Intent(context, LegacyHdrService.class).putExtra("image_uri", paths);
        ServiceController<LegacyHdrService> controller = Robolectric.buildService(LegacyHdrService.class, intent).create();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, LegacyHdrService.class), controller.get().onBind(intent));
        context.startService(intent);
        context.bindService(intent, new ServiceBindingConnectionAlt(launcher, context), Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        controller.startCommand(0, 1);

        for (int i = 0; i < 3000 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try (InputStream in = context.getContentResolver().openInputStream(delivered.get())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(40, saved.getWidth());
            assertEquals(30, saved.getHeight());
        }
        // The job ends: out of the foreground, its notification gone, its thread stopping.
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
        controller.get().workerThread.join(5000);
        assertFalse(controller.get().workerThread.isAlive());
    }
}
