package app.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ralmerel.CanvasGL.canvasGL.PortraitCameraFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ContrastFilter;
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
    /**
     * Supplies the camera manager, activity, idle loop and picture delivery shared by these tests.
     */
    public final CameraActivityTest screen = new CameraActivityTest();

    @Before
    public void startHost() {
        // Permission comes before anything starts, so the screen opens its camera rather than
        // asking.
        screen.grantCamera();
        Context context = RuntimeEnvironment.getApplication();
        // The host's part: what the app's startup provider does on a device, WorkManager (its jobs
        // in memory here) and the process lifecycle, in the foreground.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        // The delegate must be set before the app asks for WorkManager, so jobs run on this
        // in-memory instance.
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @After
    public void closeScreen() throws Exception {
        // The screen closes before the framework state is cleared, so its cameras release against
        // the state they opened with.
        screen.closeScreen();
        // The framework's camera list is one per process: other tests see no pair again.
        ReflectionHelpers.<Set<?>>getField(cameraManagerGlobal(), "mConcurrentCameraIdCombinations").clear();
        // allowConcurrentCameras fills this too; cleared so no camera status leaks into later
        // tests.
        ReflectionHelpers.<Map<?, ?>>getField(cameraManagerGlobal(), "mDeviceStatus").clear();
    }

    /**
     * A back camera with exposure compensation of -2..2 EV in sixths and manual white balance, and a
     * front camera; neither has a flash, so a still is taken at once.
     */
    public void addCameras() {
        // A range of -12..12 in steps of 1/6 gives -2..2 EV: 12 × 1/6 = 2.
        CameraCharacteristics back = CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(640, 480));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        // Manual post-processing is the Camera2 capability that allows colour gains with auto
        // white balance off, which the pro white balance slider sends.
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING});
        // Ids "0" and "1" must match the pair that allowConcurrentCameras registers.
        shadowOf(screen.manager).addCamera("0", back);
        shadowOf(screen.manager).addCamera("1", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(640, 480)));
    }

    /**
     * The host's part: it lets cameras 0 and 1 stream together. Robolectric's camera service lists
     * no such pair; the framework reads the pairs and the camera states set here.
     */
    public static void allowConcurrentCameras() throws Exception {
        // Reaches hidden framework classes by name. A rename in the Robolectric SDK makes this
        // throw.
        Class<?> infoClass = Class.forName("android.hardware.camera2.CameraManager$CameraManagerGlobal$DeviceCameraInfo");
        Object global = cameraManagerGlobal();
        Map<Object, Integer> states = ReflectionHelpers.getField(global, "mDeviceStatus");
        Set<Object> pair = new HashSet<>();
        // Each id gets a status entry and joins the one set. Clearing first leaves this as the
        // only allowed pair.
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

    public static Object cameraManagerGlobal() throws Exception {
        // The process-wide singleton, which is why closeScreen must empty its collections.
        return ReflectionHelpers.callStaticMethod(Class.forName("android.hardware.camera2.CameraManager$CameraManagerGlobal"), "get");
    }

    /**
     * Opens the screen and picks a mode in its picker, once the first mode's preview runs.
     */
    public void openMode(String captureMode, int position) {
        // The first mode needs its preview surface before the picker switches. The new mode then
        // needs its own surface after idling.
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
        // The person fills rows 12..35 and columns 16..47, so the centre pixel (32, 24) is white.
        // Without a person the loop never runs.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        for (int y = 12; withPerson && y < 36; y++) {
            for (int x = 16; x < 48; x++) {
                picture.setPixel(x, y, Color.WHITE);
            }
        }
        return picture;
    }

    public static byte[] jpeg(Bitmap picture) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90. Delivery and saveImage take JPEG bytes, not bitmaps.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /**
     * Runs the main looper until the screen shows a saved picture, which a background job may bring.
     */
    public void awaitThumbnail() {
        // Up to 300 passes, stopping once a uri is shown. It never fails by itself; callers assert
        // afterwards.
        for (int i = 0; i < 300 && Uri.EMPTY.equals(screen.activity.lastImageUri); i++) {
            screen.idle();
        }
    }

    @Test
    public void proSlidersReachTheCaptureRequest() throws Exception {
        addCameras();
        openMode("REGULAR", 0);
        // Picker position 0 of REGULAR is the pro controls.
        ProControlsFragment pro = (ProControlsFragment) screen.modeFragment();
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        // Opens the exposure slider, so its range is set from the camera's characteristics.
        pro.exposureLayout.performClick();
        // The slider spans the camera's -12..12 sixths once, from the current compensation.
        assertEquals(-12, pro.exposureSlider.getMin());
        assertEquals(12, pro.exposureSlider.getMax());
        assertEquals(0, pro.exposureSlider.getProgress());
        // -3 sixths is -0.5 EV, sent and shown as such.
        pro.exposureSlider.setProgress(-3);
        TextView exposureValue = (TextView) ((ViewGroup) pro.exposureSlider.getParent()).getChildAt(1);
        assertEquals("-0.5", exposureValue.getText().toString());
        pro.wbLayout.performClick();
        pro.wbSlider.setProgress(100);
        // Nothing is shown before the capture, so the later check proves this capture saved a
        // picture.
        assertEquals(Uri.EMPTY, screen.activity.lastImageUri);
        screen.activity.onCaptureButtonClick();
        // The still request carries the slider's raw sixths, not EV.
        assertEquals(Integer.valueOf(-3), camera.stillRequest.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_OFF), camera.stillRequest.get(CaptureRequest.CONTROL_AWB_MODE));
        // The white balance slider at its top, 100, sends the gains for 25000 with auto white
        // balance off.
        assertEquals(ProControlsFragment.colorTempToGains(25000), camera.stillRequest.get(CaptureRequest.COLOR_CORRECTION_GAINS));
        screen.deliver(camera, picture(true));
        assertFalse(Uri.EMPTY.equals(screen.activity.lastImageUri));
        // Contrast has no camera setting: the preview and the capture get the fallback filter.
        pro.contrastLayout.performClick();
        // The first filter tap puts contrast at index 0 and shows the group on the preview.
        assertTrue(pro.filterGroup.getFilters().get(0) instanceof ContrastFilter);
        assertEquals(pro.filterGroup, screen.activity.viewModel.previewTextureView.textureFilter);
        // Tapping contrast and gamma again keeps one of each in the group.
        pro.gammaLayout.performClick();
        pro.contrastLayout.performClick();
        pro.gammaLayout.performClick();
        // Four taps on two filters still leave two filters; a second tap does not add or remove
        // one.
        assertEquals(2, pro.filterGroup.getFilters().size());
        // The reset row gives the camera its automatic settings back.
        pro.resetLayout.performClick();
        // Reset restores the plain preview filter and the preview request's automatic exposure and
        // white balance.
        assertEquals(BasicTextureFilter.class, screen.activity.viewModel.previewTextureView.textureFilter.getClass());
        assertEquals(Integer.valueOf(0), camera.previewRequest.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_AUTO), camera.previewRequest.get(CaptureRequest.CONTROL_AWB_MODE));
    }

    @Test
    public void tinyPlanetFiltersThePreviewAndTheCapture() throws Exception {
        addCameras();
        // Picker position 4 is the tiny planet mode.
        openMode("REGULAR", 4);
        assertTrue(screen.activity.viewModel.previewTextureView.textureFilter instanceof TinyPlanet);
        screen.activity.onCaptureButtonClick();
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        // The filter is handed to the camera at capture, so the saved picture is filtered the same
        // way.
        assertTrue(camera.textureFilter instanceof TinyPlanet);
        // The filter job draws the planet into the saved picture.
        screen.deliver(camera, picture(true));
        // The planet is drawn by a background job, so the shown picture arrives later.
        awaitThumbnail();
        assertFalse(Uri.EMPTY.equals(screen.activity.lastImageUri));
    }

    @Test
    public void portraitBlursTheBackgroundOfTheSelfie() throws Exception {
        addCameras();
        openMode("REGULAR", 2);
        PortraitFragment portrait = (PortraitFragment) screen.modeFragment();
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        // Portrait at position 2 opens the front camera.
        assertEquals(CameraConstants.LENS_FACING_FRONT.intValue(), camera.getCameraFacing());
        // The host's part: the hidden segmentation preview gets its surface.
        SurfaceTexture hidden = new SurfaceTexture(0);
        // The filter is set only once the hidden view has a surface.
        portrait.previewView.onSurfaceTextureAvailable(hidden, 256, 256);
        assertTrue(screen.activity.viewModel.previewTextureView.textureFilter instanceof PortraitCameraFilter);
        // Each frame it shows is segmented (Robolectric's TextureView has no pixels to read, so
        // the frame is handed over as the view would), and the mask reaches the preview's filter.
        portrait.frameAnalyzer.segment(picture(true), true);
        // The mask comes back asynchronously, so this idles up to 100 passes for it.
        for (int i = 0; i < 100 && portrait.portraitFilter.secondaryInput == null; i++) {
            screen.idle();
        }
        assertNotNull(portrait.portraitFilter.secondaryInput);
        screen.activity.onCaptureButtonClick();
        // The portrait job segments the picture and blurs around the person.
        screen.deliver(camera, picture(true));
        awaitThumbnail();
        assertFalse(Uri.EMPTY.equals(screen.activity.lastImageUri));
    }

    @Test
    public void portraitHdrShowsTheFusedPortraitAndSavesItOnce() throws Exception {
        addCameras();
        openMode("REGULAR", 2);
        Camera2 camera = (Camera2) screen.activity.viewModel.cameraController;
        // With portrait open, the HDR icon switches processing to PORTRAIT_HDR.
        screen.activity.hdrOffIcon.performClick();
        assertEquals(ProcessingMode.PORTRAIT_HDR, camera.processingMode);
        screen.activity.onCaptureButtonClick();
        // The host's part: the four bracket frames of the one tap.
        for (int i = 0; i < 4; i++) {
            camera.saveImage(jpeg(picture(true)));
        }
        awaitThumbnail();
        // The shown uri must be the fused job's output, not one of the four frames.
        WorkInfo job = WorkManager.getInstance(screen.activity).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)).get().get(0);
        assertEquals(Uri.parse(job.getOutputData().getString("image_uri_result")), screen.activity.lastImageUri);
        try (Cursor pictures = screen.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null)) {
            // Exactly one picture in MediaStore: the four frames are not saved on their own.
            assertEquals(1, pictures.getCount());
        }
    }

    @Test
    public void portraitWithNobodyInThePictureSaysSo() throws Exception {
        addCameras();
        // Starts in another mode, so Portrait is reached only through the picker scroll.
        screen.start("ONE_PHOTO");
        screen.showPreviewSurface();
        // The user swipes the picker until Portrait sits in its middle.
        screen.activity.modesRecycler.smoothScrollBy(screen.activity.getItemCenterOffset(2), 0);
        // Smooth scrolling settles over several passes; this waits up to 100 for the mode to swap.
        for (int i = 0; i < 100 && !(screen.modeFragment() instanceof PortraitFragment); i++) {
            screen.idle();
        }
        screen.showPreviewSurface();
        Fragment portrait = screen.modeFragment();
        screen.activity.onCaptureButtonClick();
        // An all-black picture has no person, which triggers the toast.
        screen.deliver((Camera2) screen.activity.viewModel.cameraController, picture(false));
        assertTrue(ShadowToast.showedToast(screen.activity.getString(R.string.person_is_not_detected)));
        assertFalse(screen.activity.isFinishing());
        // The failed capture reloads the mode the user is in.
        for (int i = 0; i < 100 && screen.modeFragment() == portrait; i++) {
            screen.idle();
        }
        assertTrue(screen.modeFragment() instanceof PortraitFragment);
    }

    /**
     * Opens the screen on the duos mode, picker position 3, as a caller of the given capture mode
     * asks for it, and plays the host's parts until the mode takes pictures: the duos view and the
     * hidden selfie view get their surfaces, and a selfie frame arrives.
     */
    public SelfieDuosFragment openDuos(String captureMode) throws Exception {
        addCameras();
        // The pair must exist before the activity builds, or the duos mode cannot open two
        // cameras.
        allowConcurrentCameras();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("INTENT_CAPTURE_MODE", captureMode)
                .putExtra("CAMERA_MODE", 3);
        // setup() runs the activity through create, start and resume.
        screen.controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        screen.activity = screen.controller.get();
        screen.idle();
        SelfieDuosFragment duos = (SelfieDuosFragment) screen.modeFragment();
        assertEquals(CameraConstants.LENS_FACING_FRONT.intValue(), duos.frontCamera.getCameraFacing());
        assertEquals(CameraConstants.LENS_FACING_BACK.intValue(), duos.backCamera.getCameraFacing());
        // The back view gets its inputs only after the front view has a surface; the loop waits up
        // to 100 passes.
        duos.frontTextureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        for (int i = 0; i < 100 && duos.backTextureView.inputs.isEmpty(); i++) {
            screen.idle();
        }
        SurfaceTexture selfie = new SurfaceTexture(0);
        duos.backTextureView.onSurfaceTextureAvailable(selfie, 256, 256);
        // The update stands for the first selfie frame. The filter and an enabled button come
        // after it.
        duos.backTextureView.onSurfaceTextureUpdated(selfie);
        assertNotNull(duos.duosFilter);
        assertTrue(duos.captureButton.isEnabled());
        // The duos view still draws.
        assertNotNull(duos.frontTextureView.eglHelper.egl.context);
        return duos;
    }

    /**
     * Takes a duos picture: the front camera delivers the selfie, then the back camera its picture.
     */
    public void takeDuosPicture(SelfieDuosFragment duos, Bitmap front, Bitmap back) throws Exception {
        screen.activity.onCaptureButtonClick();
        ((Camera2) duos.frontCamera).saveImage(jpeg(front));
        for (int i = 0; i < 100 && ((Camera2) duos.backCamera).stillRequest == null; i++) {
            screen.idle();
        }
        screen.deliver((Camera2) duos.backCamera, back);
        // Finishing means the result intent is set; up to 300 passes.
        for (int i = 0; i < 300 && !screen.activity.isFinishing(); i++) {
            screen.idle();
        }
    }

    @Test
    public void selfieDuosPhotoReturnsTheFrontAndTheBackPicture() throws Exception {
        SelfieDuosFragment duos = openDuos("MODE_SELFIE_DUOS_PHOTO");
        takeDuosPicture(duos, picture(true), picture(false));
        // A duos photo request returns both pictures separately.
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        ArrayList<Uri> pictures = shadowOf(screen.activity).getResultIntent().getParcelableArrayListExtra("CAMERA_TEMP_IMAGES");
        assertEquals(2, pictures.size());
    }

    @Test
    public void selfieDuosPutsTheSelfieOnTheBackPicture() throws Exception {
        SelfieDuosFragment duos = openDuos("ONE_PHOTO");
        Bitmap back = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.RED);
        takeDuosPicture(duos, picture(true), back);
        ArrayList<Uri> pictures = shadowOf(screen.activity).getResultIntent().getParcelableArrayListExtra("CAMERA_TEMP_IMAGES");
        // A plain photo request gets one merged picture.
        assertEquals(1, pictures.size());
        Bitmap merged = BitmapFactory.decodeFile(pictures.get(0).getPath());
        // The person stands in the middle of the back picture, whose corners stay red.
        assertTrue(Color.green(merged.getPixel(32, 24)) > 200);
        assertTrue(Color.red(merged.getPixel(2, 2)) > 200 && Color.green(merged.getPixel(2, 2)) < 60);
    }
}
