package hdr;

import static org.junit.Assert.assertEquals;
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
import app.camera.background.ServiceBindingConnection;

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
public class HdrServiceTest {

    @Test
    public void portraitHdrServiceDeliversTheBlurredPictureThroughItsConnection() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String[] paths = new String[4];
        for (int i = 0; i < 4; i++) {
            // A lit subject on a dark background, brighter in each bracket.
            Bitmap bracket = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bracket.eraseColor(Color.BLACK);
            for (int y = 20; y < 60; y++) {
                for (int x = 15; x < 45; x++) {
                    bracket.setPixel(x, y, Color.rgb(100 + 40 * i, 100 + 40 * i, 100 + 40 * i));
                }
            }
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

        // Below API 31 CameraFinishTask starts the service and binds to it with this connection.
        Intent intent = new Intent(context, HdrService.class).putExtra("image_uri", paths);
        ServiceController<HdrService> controller = Robolectric.buildService(HdrService.class, intent).create();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, HdrService.class), controller.get().onBind(intent));
        context.startService(intent);
        context.bindService(intent, new ServiceBindingConnection(launcher, context), Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        controller.startCommand(0, 1);

        for (int i = 0; i < 3000 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try (InputStream in = context.getContentResolver().openInputStream(delivered.get())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(60, saved.getWidth());
            assertEquals(80, saved.getHeight());
        }
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }
}
