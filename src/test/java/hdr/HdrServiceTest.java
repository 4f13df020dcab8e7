/*
 * Feeds HdrService four bracketed JPEG files through its image_uri extra. It checks that the
 * picture delivered over its bound connection keeps the 60x80 size, that the service has left the
 * foreground, and that no notification remains. The MediaStore provider is registered first so
 * that MediaStore calls during the run reach a provider. The delivered bitmap is fetched through a
 * helper from CameraFilterApplyBackgroundServiceTest, which uses ServiceBindingConnection.
 */
package hdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import app.camera.background.ServiceBindingConnection;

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
                    // Bracket i gets the grey value 100 + 40i, so 100, 140, 180 and 220 for i from
                    // 0 to 3, all within the 0 to 255 channel range. The subject is a 30x40 block
                    // covering x 15 to 44 and y 20 to 59.
                    bracket.setPixel(x, y, Color.rgb(100 + 40 * i, 100 + 40 * i, 100 + 40 * i));
                }
            }
            // The files go in the cache directory, and their absolute paths form the array passed
            // as image_uri.
            File file = new File(context.getCacheDir(), "bracket" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bracket.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            paths[i] = file.getAbsolutePath();
        }

        // Below API 31 CameraFinishTask starts the service and binds to it with this connection.
        Intent intent = new Intent(context, HdrService.class).putExtra("image_uri", paths);
        // The service is only created here. The controller, the intent and a
        // ServiceBindingConnection factory go to the shared helper, which returns the delivered
        // bitmap.
        ServiceController<HdrService> controller = Robolectric.buildService(HdrService.class, intent).create();
        Bitmap saved = CameraFilterApplyBackgroundServiceTest.deliveredPicture(controller, intent, ServiceBindingConnection::new);
        assertEquals(60, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // isForegroundStopped shows that the service left the foreground, and an empty
        // notification shadow shows that none of its notifications remains.
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }
}
