package app.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ralmerel.CanvasGL.canvasGL.PortraitCameraFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TinyPlanet;
import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.CameraActivityTest;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.ultrapixellite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.camera3.CameraEnumeratorTest;

/**
 * Each mode of the camera screen as its picker starts it, with a back and a front camera in the
 * host; the host's parts (surfaces, frames and pictures) are given as CameraActivityTest gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModesTest {
    public final CameraActivityTest screen = new CameraActivityTest();

    @Before
    public void startHost() {
        screen.grantCamera();
        Context context = RuntimeEnvironment.getApplication();
        // The host's part: what the app's startup provider does on a device, WorkManager (its jobs
        // in memory here) and the process lifecycle, in the foreground.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @After
    public void closeScreen() {
        screen.closeScreen();
    }

    /**
     * A back camera with exposure compensation of -2..2 EV in sixths and manual white balance, and a
     * front camera; neither has a flash, so a still is taken at once.
     */
    public void addCameras() {
        CameraCharacteristics back = CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(640, 480));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING});
        shadowOf(screen.manager).addCamera("0", back);
        shadowOf(screen.manager).addCamera("1", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(640, 480)));
    }

    /**
     * The host's part: it lets cameras 0 and 1 stream together. Robolectric's camera service lists
     * no such pair; the framework reads the pairs and the camera states set here.
     */
    public static void allowConcurrentCameras() throws Exception {
        Class<?> globalClass = Class.forName("android.hardware.camera2.CameraManager$CameraManagerGlobal");
        Class<?> infoClass = Class.forName("android.hardware.camera2.CameraManager$CameraManagerGlobal$DeviceCameraInfo");
        Object global = ReflectionHelpers.callStaticMethod(globalClass, "get");
        Map<Object, Integer> states = ReflectionHelpers.getField(global, "mDeviceStatus");
        Set<Object> pair = new HashSet<>();
        for (String id : new String[]{"0", "1"}) {
            Object info = ReflectionHelpers.callConstructor(infoClass,
                    ReflectionHelpers.ClassParameter.from(String.class, id), ReflectionHelpers.ClassParameter.from(int.class, 0));
            states.put(info, 1);
            pair.add(info);
        }
        Set<Set<Object>> pairs = ReflectionHelpers.getField(global, "mConcurrentCameraIdCombinations");
        pairs.clear();
        pairs.add(pair);
    }

    /**
     * Opens the screen and picks a mode in its picker, once the first mode's preview runs.
     */
    public void openMode(String captureMode, int position) {
        screen.start(captureMode);
        screen.showPreviewSurface();
        screen.activity.switchMode(position);
        screen.idle();
        screen.showPreviewSurface();
    }

    /**
     * A 64x48 picture, black, with a lit 32x24 person in its middle unless it is empty.
     */
    public static Bitmap picture(boolean withPerson) {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        for (int y = 12; withPerson && y < 36; y++) {
            for (int x = 16; x < 48; x++) {
                picture.setPixel(x, y, Color.WHITE);
            }
        }
        return picture;
    }

    /**
     * The host's part: the camera delivers the JPEG of its still; the screen saves it on its own
     * threads and hears of it on the main thread.
     */
    public void deliver(Camera2 camera, Bitmap picture) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.saveImage(jpeg.toByteArray());
        for (int i = 0; i < 250 && screen.activity.isCapturing.get(); i++) {
            screen.idle();
        }
    }

    /**
     * Runs the main looper until the screen shows a saved picture, which a background job may bring.
     */
    public void awaitThumbnail() {
        for (int i = 0; i < 300 && Uri.EMPTY.equals(screen.activity.lastImageUri); i++) {
            screen.idle();
        }
    }

    @Test
    public void proSlidersReachTheCaptureRequest() throws Exception {
        addCameras();
        openMode("REGULAR", 0);
        ProControlsFragment pro = (ProControlsFragment) screen.modeFragment();
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        pro.exposureLayout.performClick();
        // Progress counts from the lowest step: 18 is +6 sixths, +1 EV.
        pro.exposureSlider.setProgress(18);
        pro.wbLayout.performClick();
        pro.wbSlider.setProgress(100);
        assertEquals(Uri.EMPTY, screen.activity.lastImageUri);
        screen.activity.onCaptureButtonClick();
        assertEquals(Integer.valueOf(6), camera.stillRequest.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_OFF), camera.stillRequest.get(CaptureRequest.CONTROL_AWB_MODE));
        assertEquals(ProControlsFragment.colorTempToGains(25000), camera.stillRequest.get(CaptureRequest.COLOR_CORRECTION_GAINS));
        deliver(camera, picture(true));
        assertFalse(Uri.EMPTY.equals(screen.activity.lastImageUri));
        // The reset row gives the camera its automatic settings back.
        pro.resetLayout.performClick();
        assertEquals(Integer.valueOf(0), camera.previewRequest.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_AUTO), camera.previewRequest.get(CaptureRequest.CONTROL_AWB_MODE));
    }

    @Test
    public void tinyPlanetFiltersThePreviewAndTheCapture() throws Exception {
        addCameras();
        openMode("REGULAR", 4);
        assertTrue(screen.activity.viewModel.previewTextureView.textureFilter instanceof TinyPlanet);
        screen.activity.onCaptureButtonClick();
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        assertTrue(camera.textureFilter instanceof TinyPlanet);
        // The filter job draws the planet into the saved picture.
        deliver(camera, picture(true));
        awaitThumbnail();
        assertFalse(Uri.EMPTY.equals(screen.activity.lastImageUri));
    }

    @Test
    public void portraitBlursTheBackgroundOfTheSelfie() throws Exception {
        addCameras();
        openMode("REGULAR", 2);
        PortraitFragment portrait = (PortraitFragment) screen.modeFragment();
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        assertEquals(CameraConstants.LENS_FACING_FRONT.intValue(), camera.getCameraFacing());
        // The host's part: the hidden segmentation preview gets its surface.
        portrait.previewView.onSurfaceTextureAvailable(new SurfaceTexture(0), 256, 256);
        assertTrue(screen.activity.viewModel.previewTextureView.textureFilter instanceof PortraitCameraFilter);
        screen.activity.onCaptureButtonClick();
        // The portrait job segments the picture and blurs around the person.
        deliver(camera, picture(true));
        awaitThumbnail();
        assertFalse(Uri.EMPTY.equals(screen.activity.lastImageUri));
    }

    @Test
    public void portraitWithNobodyInThePictureSaysSo() throws Exception {
        addCameras();
        openMode("ONE_PHOTO", 2);
        screen.activity.onCaptureButtonClick();
        deliver((Camera2) screen.activity.viewModel.cameraController, picture(false));
        assertTrue(ShadowToast.showedToast(screen.activity.getString(R.string.person_is_not_detected)));
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void selfieDuosPhotoReturnsTheFrontAndTheBackPicture() throws Exception {
        addCameras();
        allowConcurrentCameras();
        // A caller asks for a duos picture on the duos mode, picker position 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("INTENT_CAPTURE_MODE", "MODE_SELFIE_DUOS_PHOTO")
                .putExtra("CAMERA_MODE", 3);
        screen.controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        screen.activity = screen.controller.get();
        screen.idle();
        SelfieDuosFragment duos = (SelfieDuosFragment) screen.modeFragment();
        assertEquals(CameraConstants.LENS_FACING_FRONT.intValue(), duos.frontCamera.getCameraFacing());
        assertEquals(CameraConstants.LENS_FACING_BACK.intValue(), duos.backCamera.getCameraFacing());
        // The host's parts: the duos view and the hidden selfie view get their surfaces, and a
        // selfie frame arrives.
        duos.frontTextureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        for (int i = 0; i < 100 && duos.backTextureView.inputs.isEmpty(); i++) {
            screen.idle();
        }
        SurfaceTexture selfie = new SurfaceTexture(0);
        duos.backTextureView.onSurfaceTextureAvailable(selfie, 256, 256);
        duos.backTextureView.onSurfaceTextureUpdated(selfie);
        assertNotNull(duos.duosFilter);
        assertTrue(duos.captureButton.isEnabled());
        // The duos view still draws.
        assertNotNull(duos.frontTextureView.eglHelper.egl.context);

        screen.activity.onCaptureButtonClick();
        deliver((Camera2) duos.frontCamera, picture(true));
        for (int i = 0; i < 100 && ((Camera2) duos.backCamera).stillRequest == null; i++) {
            screen.idle();
        }
        deliver((Camera2) duos.backCamera, picture(false));
        for (int i = 0; i < 100 && !screen.activity.isFinishing(); i++) {
            screen.idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        ArrayList<Uri> pictures = shadowOf(screen.activity).getResultIntent().getParcelableArrayListExtra("CAMERA_TEMP_IMAGES");
        assertEquals(2, pictures.size());
    }
}
