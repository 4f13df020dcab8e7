/*
 * Robolectric tests of the camera screen. Each test registers fake cameras on the shadowed
 * CameraManager and starts CameraActivity with a capture-mode extra. It then plays the host's part
 * by announcing the preview surface and handing a JPEG to the camera, and checks the activity's
 * fields, views, result and started intents. The helpers share state through the public fields
 * manager, controller and activity, so grantCamera must run before any camera is added, because it
 * sets manager, and start must run before any helper that reads activity. The other screen tests
 * build an instance of this class and call the same helpers themselves.
 */
package com.ralmerel.camera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.ultrapixellite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.camera.ui.BasicCameraFragment;
import app.camera.ui.CameraModesTest;
import fragments.VideoFragment;
import com.ralmerel.done.DoneActivity;
import app.camera.ui.PortraitFragment;
import app.camera.ui.ProControlsFragment;
import app.camera.ui.SelfieDuosFragment;
import app.camera.ui.TinyPlanetFragment;
import app.camera2.CameraViewModel;
import app.camera2.ViewIds;
import app.camera3.CameraEnumeratorTest;
import app.camera4.AspectRatioCameraView;

/**
 * Besides its own tests, it serves as a helper object: JUnit runs its Before and After methods
 * only for its own tests, so a class that holds an instance must call grantCamera and closeScreen
 * itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Set by grantCamera; the cameras added to its shadow before start are the ones the activity
     * can find.
     */
    public CameraManager manager;
    /**
     * Null until start; closeScreen skips teardown while it is null, so a test that destroys the
     * activity itself clears it to avoid a second teardown.
     */
    public ActivityController<CameraActivity> controller;
    public CameraActivity activity;

    @Before
    public void grantCamera() {
        // The application shadow both grants the permission and returns the CameraManager whose
        // shadow takes the fake cameras.
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            // Runs the remaining lifecycle steps in order, then idles so work posted during
            // teardown runs before the next test.
            controller.pause().stop().destroy();
            idle();
        }
    }

    /**
     * Registers two cameras: id "0" facing back, the only one whose characteristics report a
     * flash, and id "1" facing front, both with a 640 by 480 size.
     */
    public void addBackAndFrontCameras() {
        CameraCharacteristics back = CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(640, 480));
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(manager).addCamera("0", back);
        shadowOf(manager).addCamera("1", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(640, 480)));
    }

    /**
     * The capture mode travels in the INTENT_CAPTURE_MODE extra, such as "REGULAR" or "ONE_PHOTO";
     * setup() drives the activity through create, start and resume before the idle.
     */
    public void start(String captureMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("INTENT_CAPTURE_MODE", captureMode);
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    /**
     * The host's part: the preview view's surface appears (Robolectric draws no hardware layers).
     */
    public void showPreviewSurface() {
        AspectRatioCameraView preview = activity.viewModel.previewTextureView;
        // The preview view must exist once start returns, because the surface event can only be
        // sent to it.
        assertNotNull(preview);
        ((TextureView.SurfaceTextureListener) preview).onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        // The view's GL thread makes the camera texture and posts it to the main thread.
        for (int i = 0; i < 100 && activity.viewModel.previewTexture == null; i++) {
            // Up to 100 rounds, each sleeping at least 200 ms, give the GL thread up to about 20
            // s; the loop stops as soon as previewTexture is set.
            idle();
        }
        // One more round lets the callbacks that follow the new texture run before the caller
        // checks the camera.
        idle();
    }

    /**
     * The host's part: the camera delivers the JPEG of the still it was asked for.
     */
    public void deliverPicture() {
        // A small 64 by 48 bitmap is enough, since only the saved result is checked, not its
        // pixels.
        deliver((Camera2) activity.viewModel.cameraController, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    /**
     * Hands the picture's JPEG to the camera's saveImage and waits until the activity's
     * isCapturing flag clears.
     */
    public void deliver(Camera2 camera, Bitmap picture) {
        camera.saveImage(CameraModesTest.jpeg(picture));
        // The saver writes on its own thread and reports on the main thread.
        for (int i = 0; i < 250 && activity.isCapturing.get(); i++) {
            // At most 250 rounds, so a save that never reports ends the wait after roughly 50 s
            // and leaves the assertions to fail.
            idle();
        }
    }

    public void idle() {
        // Each of the 10 rounds runs all due main-looper tasks and then sleeps 20 ms, so one call
        // takes at least 200 ms; the sleeps let worker threads post their results, which the next
        // round runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Sends a down and an up at view point 10,10, 50 ms apart in event time, straight to the view;
     * it does not idle the looper.
     */
    public void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    public Fragment modeFragment() {
        // The fragment currently in the camera_modes container, or null if none is there.
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.camera_modes);
    }

    @Test
    public void opensInPhotoModeWithItsControls() {
        addBackAndFrontCameras();
        start("REGULAR");
        assertTrue(modeFragment() instanceof BasicCameraFragment);
        showPreviewSurface();
        assertTrue(activity.viewModel.cameraController instanceof Camera2);
        assertEquals(CameraConstants.LENS_FACING_BACK.intValue(), activity.viewModel.cameraController.getCameraFacing());
        assertNotNull(((Camera2) activity.viewModel.cameraController).captureSession);
        assertEquals(CameraConstants.FLASH.AUTO, activity.flashMode);
        // Five matches the five fragments the picker test steps through.
        assertEquals(5, activity.modesAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.switchCameraButton.getVisibility());
        assertTrue(activity.captureButton.isEnabled());

        // A landscape preview in a square space spans its width at the preview's shape.
        AspectRatioCameraView preview = activity.viewModel.previewTextureView;
        // Worked example: a 4:3 preview measured in an exact 400 by 400 space comes out 400 wide
        // and 400 × 3 / 4 = 300 high.
        preview.setPreviewSize(4, 3);
        int square = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        preview.measure(square, square);
        assertEquals(400, preview.getMeasuredWidth());
        assertEquals(300, preview.getMeasuredHeight());

        // The blinking overlay stops once cancelled (a set still blinking is stopped for good after the check).
        activity.blinkAnimator.start();
        activity.blinkAnimator.cancel();
        // The state is read between the first cancel and the cleanup, so the assertion sees only
        // what cancel did.
        boolean blinking = activity.blinkAnimator.isStarted();
        activity.blinkAnimator.removeAllListeners();
        activity.blinkAnimator.cancel();
        assertFalse(blinking);
    }

    @Test
    public void eachPickerPositionPutsItsFragmentInCameraModes() {
        addBackAndFrontCameras();
        start("REGULAR");
        Class<?>[] modes = {ProControlsFragment.class, VideoFragment.class, PortraitFragment.class,
                SelfieDuosFragment.class, TinyPlanetFragment.class};
        // Picker positions map in order to the array, so position 0 is ProControlsFragment even
        // though the screen opens on BasicCameraFragment.
        for (int position = 0; position < modes.length; position++) {
            activity.switchMode(position);
            idle();
            assertEquals(modes[position], modeFragment().getClass());
        }
    }

    @Test
    public void aCaptureEndsWithTheSavedPicturesThumbnail() throws Exception {
        addBackAndFrontCameras();
        start("REGULAR");
        showPreviewSurface();
        activity.onCaptureButtonClick();
        deliverPicture();
        assertNotNull(activity.lastImageUri);
        // Uri.EMPTY is ruled out as well as null, since either means no saved picture.
        assertFalse(Uri.EMPTY.equals(activity.lastImageUri));
        assertEquals(View.VISIBLE, activity.capturedImagePreview.getVisibility());
        // A result that arrives after the screen is destroyed without finishing loads no thumbnail.
        controller.pause().stop().destroy();
        // Cleared so the After method does not tear the destroyed activity down again.
        controller = null;
        // No assertion follows: the test passes as long as a late result on the destroyed activity
        // throws nothing.
        activity.onPhotosCaptured(new ArrayList<>(java.util.List.of(activity.lastImageUri)));
    }

    @Test
    public void theThumbnailOpensTheResultScreenAndTheSettingsIconTheSettings() throws Exception {
        addBackAndFrontCameras();
        start("REGULAR");
        showPreviewSurface();
        activity.onCaptureButtonClick();
        deliverPicture();
        activity.capturedImagePreview.performClick();
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        // The result screen receives the saved picture's uri under RESULT_URI.
        assertEquals(activity.lastImageUri, done.getParcelableExtra("RESULT_URI"));
        activity.findViewById(ViewIds.settings).performClick();
        assertEquals("com.ralmerel.ultrapixellite.SettingsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onePhotoReturnsTheTakenPictureToTheCaller() throws Exception {
        addBackAndFrontCameras();
        start("ONE_PHOTO");
        showPreviewSurface();
        activity.onCaptureButtonClick();
        deliverPicture();
        // In ONE_PHOTO mode the single delivered still ends the screen with RESULT_OK and one uri
        // under CAMERA_TEMP_IMAGES.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> images = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("CAMERA_TEMP_IMAGES");
        assertEquals(1, images.size());
    }

    @Test
    public void theTimerTakesThePictureAfterItsDelay() {
        addBackAndFrontCameras();
        start("REGULAR");
        showPreviewSurface();
        // Without flash the still is taken at once, with no metering first.
        activity.findViewById(ViewIds.flashOffImg).performClick();
        // The three-second timer button sets the activity's timeout to _3s.
        activity.findViewById(ViewIds.timer_3).performClick();
        assertEquals(CameraConstants.Timeout._3s, activity.timeout);
        Camera2 camera = (Camera2) activity.viewModel.cameraController;
        tap(activity.captureButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After 3000 ms of looper time the still request has not yet been made.
        assertEquals(null, camera.stillRequest);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        // After 100 ms more and an idle, it has.
        assertNotNull(camera.stillRequest);
    }

    @Test
    public void flashAndLensButtonsChangeTheCameraSettings() {
        addBackAndFrontCameras();
        start("REGULAR");
        showPreviewSurface();
        activity.findViewById(ViewIds.flashOnImg).performClick();
        // The flash button's choice is passed on to the camera controller's own flashMode.
        assertEquals(CameraConstants.FLASH.ON, ((Camera2) activity.viewModel.cameraController).flashMode);
        activity.findViewById(ViewIds.switchCameraImg).performClick();
        idle();
        showPreviewSurface();
        // After the lens switch and a new surface, the controller reports the front facing.
        assertEquals(CameraConstants.LENS_FACING_FRONT.intValue(), activity.viewModel.cameraController.getCameraFacing());
    }

    @Test
    public void aStoredSizePastTheEndOfTheListStillOpensTheCamera() {
        addBackAndFrontCameras();
        // Chosen on a camera with longer size lists.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("REGULAR_1", "50").putString("REGULAR_1_video", "50").commit();
        start("REGULAR");
        showPreviewSurface();
        assertNotNull(((Camera2) activity.viewModel.cameraController).captureSession);
        // The out-of-range stored index falls back to 0 and the session still opens.
        assertEquals(0, activity.viewModel.cameraController.getVideoSizeIndex());
    }

    @Test
    public void withoutCamerasTheScreenClosesWithAMessage() {
        // An activity that finishes in onCreate is not started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("INTENT_CAPTURE_MODE", "REGULAR");
        // No cameras are registered, so only create() is driven.
        activity = Robolectric.buildActivity(CameraActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        // The toast carries the cant_open_camera string.
        assertEquals(activity.getString(R.string.cant_open_camera), ShadowToast.getTextOfLatestToast());
    }
}
