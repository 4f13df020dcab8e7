/*
 * Checks under Robolectric that the legacy HDR service turns four bracketed JPEG files into one
 * saved picture and then shuts itself down. Four grey brackets of rising brightness go to the
 * cache, and their paths go to the service under the "image_uri" extra. A shared helper from the
 * background-service tests reads the delivered bitmap back through the alternate binding
 * connection. The test then checks that the picture keeps the brackets' 40 by 30 size, and that
 * the service left the foreground, cleared its notifications and let its worker thread end.
 */
package hdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import app.camera.background.ServiceBindingConnectionAlt;

import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundServiceTest;

import imagesaver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;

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
        // Registers the in-memory MediaStore under the real authority so that the service's save
        // has a provider to insert its row into.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String[] paths = new String[4];
        for (int i = 0; i < 4; i++) {
            Bitmap bracket = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Brightness rises by 60 per bracket, giving grey levels 40, 100, 160 and 220 for i =
            // 0 to 3, all inside 0 to 255.
            bracket.eraseColor(Color.rgb(40 + 60 * i, 40 + 60 * i, 40 + 60 * i));
            File file = new File(context.getCacheDir(), "bracket" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Written as JPEG at quality 95 because the service is handed file paths, not
                // bitmaps.
                bracket.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            paths[i] = file.getAbsolutePath();
        }

        // Below API 31 CameraActionTask starts the service and binds to it with this connection.
        Intent intent = new Intent(context, LegacyHdrService.class).putExtra("image_uri", paths);
        // Only create() runs here; the helper uses the same intent for the start and the bind.
        ServiceController<LegacyHdrService> controller = Robolectric.buildService(LegacyHdrService.class, intent).create();
        Bitmap saved = CameraFilterApplyBackgroundServiceTest.deliveredPicture(controller, intent, ServiceBindingConnectionAlt::new);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // The job ends: out of the foreground, its notification gone, its thread stopping.
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
        // The join is bounded at 5 seconds, so a thread that never ends fails the next assertion
        // instead of hanging the test.
        controller.get().workerThread.join(5000);
        assertFalse(controller.get().workerThread.isAlive());
    }
}
