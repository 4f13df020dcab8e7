/*
 * Robolectric tests for the Camera2 controller and for the legacy Camera1Controller. Before each
 * test, a shadow back camera is registered with flash, a 1–8 zoom-ratio range, a 4000×3000 active
 * array, one AF region and auto and continuous AF modes. It is loaded through CameraLoader, built
 * by CameraFactory, opened, and started with a preview, with the main looper idled after each step
 * so posted callbacks run. Tests then read the controller's previewRequest and stillRequest
 * builders to see their settings applied. Saved pictures arrive through the results callback into
 * saved.
 */
package com.ralmerel.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.model.Camera1Parameters;
import com.ralmerel.common.ImageSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.ui.CameraModesTest;
import app.camera2.Camera1Controller;
import app.camera2.CameraController;
import app.camera2.CameraInfo;
import app.camera2.CameraFactory;
import app.camera3.CameraEnumeratorTest;
import hardware.CameraLoader;
import listeners.ImageResultCallback;
import listeners.OpenListener;

@RunWith(RobolectricTestRunner.class)
public class Camera2Test {
    /**
     * The results callback fills this list, and the capture test polls it until a URI arrives.
     */
    public final List<Uri> saved = new ArrayList<>();
    public final ImageResultCallback results = new ImageResultCallback() {
        @Override
        public void onImageSaved(Uri uri) {
            saved.add(uri);
        }

        @Override
        public void onCaptureFinished(boolean finished) {
        }
    };
    public Camera2 camera;
    /**
     * Set by the startPreview callback once the main looper has run it.
     */
    public boolean previewRuns;

    @Before
    public void openBackCameraWithPreview() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // The camera is built facing back, with the sensor turned by 90° as the focus test's
        // comment relies on, and with a 640×480 size.
        CameraCharacteristics back = CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(640, 480));
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 8f));
        shadowOf(back).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(back).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadowOf(back).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{
                CameraMetadata.CONTROL_AF_MODE_AUTO, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE});
        // The characteristics are registered under id "0" before CameraLoader enumerates cameras,
        // so the loader sees the flash, zoom and AF settings above.
        shadowOf(manager).addCamera("0", back);
        List<CameraInfo> cameras = new CameraLoader(context).loadCameras();

        // The handler is bound to the main looper, so controller callbacks are posted there and
        // need the looper idled before they run.
        CameraController controller = new CameraFactory(cameras, null, results, context, new Handler(Looper.getMainLooper()))
                .createController(CameraConstants.LENS_FACING_BACK, CameraConstants.CAMERA_TYPE.REGULAR);
        camera = (Camera2) controller;
        camera.setSaveMode(CameraConstants.SaveMode.REGULAR);
        List<Boolean> opened = new ArrayList<>();
        camera.openCamera(new OpenListener() {
            @Override
            public void onOpened() {
                opened.add(true);
            }

            @Override
            public void onError() {
                opened.add(false);
            }
        });
        // Idling runs the posted open callbacks. The list must then hold exactly one true: no
        // onError and no second onOpened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), opened);
        // The preview asks for 1920×1080 in photo mode, and its callback records that the preview
        // is running.
        camera.startPreview(new SurfaceTexture(0), null, new ImageSize(1920, 1080), CameraConstants.CaptureMode.PHOTO,
                () -> previewRuns = true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingTheBackCameraStartsAPreviewSession() {
        assertTrue(previewRuns);
        assertNotNull(camera.captureSession);
        // With flash left at AUTO, the preview request's auto-exposure mode must be the one that
        // fires the flash when needed.
        assertEquals(CameraConstants.FLASH.AUTO, camera.flashMode);
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, (int) camera.previewRequest.get(CaptureRequest.CONTROL_AE_MODE));
    }

    @Test
    public void flashZoomAndOrientationLandInTheStillAndItsPictureReachesTheSaver() throws Exception {
        camera.setFlash(CameraConstants.FLASH.TORCH);
        // setZoom returns the ratio it applied. 20 is above the 1–8 range, so it is clamped to 8,
        // and zoom is then set back to 2.5 so the still takes that value.
        assertEquals(2.5f, camera.setZoom(2.5f), 0);
        assertEquals(8f, camera.setZoom(20f), 0);
        camera.setZoom(2.5f);
        camera.setOrientation(90);

        // Taking a picture fills stillRequest with the flash, zoom and orientation set above.
        camera.takePicture(new BasicTextureFilter());

        CaptureRequest.Builder still = camera.stillRequest;
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) still.get(CaptureRequest.FLASH_MODE));
        assertEquals(2.5f, still.get(CaptureRequest.CONTROL_ZOOM_RATIO), 0);
        // 180 is the device's 90 added to the sensor's 90° turn set up in the fixture.
        assertEquals(180, (int) still.get(CaptureRequest.JPEG_ORIENTATION));
        // The zoom must also stay in the preview request, not only in the still.
        assertEquals(2.5f, camera.previewRequest.get(CaptureRequest.CONTROL_ZOOM_RATIO), 0);

        camera.saveImage(CameraModesTest.jpeg(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // Up to 100 waits of 20 ms, about two seconds, idling the main looper each time so the
        // saver's posted callback can run.
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, saved.size());
        // The saver must report a real URI, not Uri.EMPTY.
        assertNotEquals(Uri.EMPTY, saved.get(0));
    }

    @Test
    public void tapToFocusAndManualControlsReachThePreviewRequest() {
        // Without a tap, the preview uses continuous-picture autofocus.
        assertEquals(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE, (int) camera.previewRequest.get(CaptureRequest.CONTROL_AF_MODE));
        camera.setAutoFocus();
        // A tap a quarter across and half down the upright view is, on a sensor turned by 90°,
        // half across and three quarters down the sensor.
        camera.focusAt(new ImageSize(1080, 1920), 270, 960);
        MeteringRectangle region = camera.previewRequest.get(CaptureRequest.CONTROL_AF_REGIONS)[0];
        // The region's centre is taken as its corner plus half its size, with integer division.
        assertEquals(2000, region.getX() + region.getWidth() / 2);
        assertEquals(2250, region.getY() + region.getHeight() / 2);
        // A tap switches autofocus from continuous to AUTO so the focus region is used.
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, (int) camera.previewRequest.get(CaptureRequest.CONTROL_AF_MODE));

        camera.setExposureCompensation(3);
        camera.setFocusDistance(2.5f);
        RggbChannelVector gains = new RggbChannelVector(2f, 1f, 1f, 1.5f);
        camera.setColorGains(gains);

        assertEquals(3, (int) camera.previewRequest.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(2.5f, camera.previewRequest.get(CaptureRequest.LENS_FOCUS_DISTANCE), 0);
        // Setting a focus distance turns autofocus off, and setting colour gains turns auto white
        // balance off, so the manual values take effect.
        assertEquals(CaptureRequest.CONTROL_AF_MODE_OFF, (int) camera.previewRequest.get(CaptureRequest.CONTROL_AF_MODE));
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_OFF, (int) camera.previewRequest.get(CaptureRequest.CONTROL_AWB_MODE));
        assertEquals(gains, camera.previewRequest.get(CaptureRequest.COLOR_CORRECTION_GAINS));
    }

    /** A LEGACY camera, on the old camera API: zoom ratios become its zoom steps, and it can reopen once released. */
    @SuppressWarnings("deprecation")
    @Test
    public void aLegacyCameraZoomsByRatioAndReopensFromItsReleaseCallback() {
        // Registering camera 0 with the shadow lets the old camera API open it.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera1Parameters parameters = new Camera1Parameters(true, Collections.emptyList(), Collections.emptyList(), 90,
                CameraConstants.LENS_FACING_BACK, 4, null, null, 0, 0, null, Collections.emptyList(), false, null);
        Camera1Controller legacy = new Camera1Controller("0", parameters, CameraConstants.CAMERA_TYPE.REGULAR,
                RuntimeEnvironment.getApplication(), null, results, new Handler(Looper.getMainLooper()));
        legacy.openCamera(null);
        // These are set after opening so the controller reads them: max-zoom 4 indexes a
        // five-entry ratio list running from 100 to 300.
        legacy.parameters.set("max-zoom", 4);
        legacy.parameters.set("zoom-ratios", "100,125,150,200,300");

        // The largest ratio, 300, over 100 gives a maximum of 3×.
        assertEquals(3f, legacy.getMaxZoom(), 0);
        legacy.setZoom(2f);
        // A ratio of 2 is 200, which sits at index 3 of the list.
        assertEquals(3, legacy.camera.getParameters().getZoom());
        legacy.setZoom(20f);
        // 20 is above every ratio, so the zoom index stops at 4, the last entry.
        assertEquals(4, legacy.camera.getParameters().getZoom());

        // The reopen runs from the close callback. Afterwards the camera field must hold an
        // unreleased camera, so reopening replaced the released one.
        legacy.close(() -> legacy.openCamera(null));
        assertNotNull(legacy.camera);
        assertFalse(shadowOf(legacy.camera).isReleased());
    }
}
