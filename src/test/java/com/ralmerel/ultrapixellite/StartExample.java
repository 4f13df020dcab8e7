/*
 * Walks the app's screens the way a user starting it would. It grants every permission the
 * manifest requests, registers a back and a front camera, and builds the launcher activity from
 * the package's launch intent. It then repeatedly builds whatever activity the current screen
 * started. After each screen it hands a surface to every TextureView that has a listener, lets the
 * main looper and background threads run, and draws the decor view into a PNG. The walk ends when
 * no activity is started, after eight screens, or at a class that cannot be loaded.
 */
package com.ralmerel.ultrapixellite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Looper;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import app.camera3.CameraEnumeratorTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start example (README): opens the launcher activity in the host as a user does, after granting what a
 * user grants, follows each screen that the app opens, and saves a PNG of each under target/start/.
 * Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions from the manifest, so exactly what the app
        // asks for is granted.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The phone's cameras: a back one and a front one.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(4000, 3000)));
        shadowOf(cameras).addCamera("1", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(2000, 1500)));

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of eight ends the walk even if screens keep starting one another.
        for (int screen = 1; next != null && screen <= 8; screen++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws if the class is not an Activity. Only a class that cannot be
                // found ends the walk quietly.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Start example: " + name + " is not compiled yet; stopping here.");
                return;
            }
            // Building with the started intent passes its extras to the new screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            idle();
            Activity activity = controller.get();
            // The display's part: each TextureView on screen gets its surface (Robolectric draws no hardware
            // layers), and the GL threads the app starts on them get time to run.
            provideSurfaces(activity.getWindow().getDecorView());
            idle();
            File png = new File("target/start/" + screen + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("Start example: screen " + screen + " is " + name + ", saved " + png);
            // Reads what this screen started; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void provideSurfaces(View view) {
        // Only a TextureView with a listener is handed a surface. The SurfaceTexture uses texture
        // name 0, and its size is at least 1x1, since an unmeasured view reports zero width and
        // height.
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
                    Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                provideSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of idling the main looper, each followed by a 20 ms sleep, take at least
        // 400 ms. This gives other threads time to post results back, which a single idle could
        // miss.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void save(View root, File png) throws Exception {
        // createBitmap throws on a zero width or height, hence the 1-pixel minimum for an
        // unmeasured root.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/start on first use and does nothing once it exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
