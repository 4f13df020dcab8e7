/*
 * Runs one camera through the Camera2 API. openCamera stores the CameraDevice; startPreview builds
 * the preview request, a JPEG ImageReader and the session, then starts the repeating preview;
 * takePicture picks a flash sequence that ends in captureStill. Each JPEG arrives in
 * onImageAvailable, and saveImage hands it to ImageSaver with a callback chosen by processing
 * mode. The previewRequest builder is shared state: the zoom, flash, focus, exposure and
 * white-balance setters change it and call repeatPreview, and captureStill copies its focus and
 * colour settings, so most setters need startPreview to have run first.
 */
package com.ralmerel.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.constants.CameraConstants.FLASH;
import com.ralmerel.camera.constants.CameraConstants.SEQUENCE;
import com.ralmerel.camera.model.CameraParameters;
import com.ralmerel.camera.model.Camera2Parameters;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.background.AppConfig;
import app.camera.background.BackgroundJobLauncher;
import app.camera.ui.ProcessingMode;
import app.camera2.BitmapCallback;
import app.camera2.CameraActionTask;
import app.camera2.CameraCloseTask;
import app.camera2.CameraController;
import app.camera2.CaptureResultListener;
import app.camera2.CaptureSavedCallback;
import app.camera2.FilterPredicate;
import app.camera2.ImageSavedCallback;
import app.camera3.MathUtils;
import app.ui.AppUtils;
import daltarex.Jpeg;
import imagesaver.ImageSaver;
import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;
import listeners.OpenListener;

/**
 * The Camera2-API controller, used for every camera above the LEGACY hardware level: the preview
 * runs on the textures the screen hands in, stills come through a JPEG ImageReader, and HDR takes
 * an exposure bracket of four frames.
 */
public final class Camera2 implements CameraController {
    /**
     * Camera callbacks arrive on backgroundHandler; listeners and the CameraActionTask and
     * CameraCloseTask instances are posted here so they run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Exposure of each HDR bracket frame, in EV.
     */
    public static final float[] BRACKET_EV = {0f, -2f, 2f, -1f};

    public final String cameraId;
    public final Camera2Parameters parameters;
    public final CameraConstants.CAMERA_TYPE cameraType;
    public final Context context;
    public CaptureCallbacks cameraCallbacks;
    public ImageResultCallback captureListener;
    public final Handler backgroundHandler;
    public final CameraManager cameraManager;
    public final SharedPreferences prefs;
    public final ImageSaver imageSaver;
    public final BackgroundJobLauncher backgroundJobLauncher;
    public final AppConfig taskExecutor;
    public final ArrayList<Uri> bracketImageUris = new ArrayList<>();
    /**
     * Index into BRACKET_EV that captureStill reads in the HDR modes, so it must be below
     * BRACKET_EV.length whenever a bracket still is taken. takePicture and captureNextBracketFrame
     * reset it to 0.
     */
    public int bracketCaptureCount;
    public boolean captureCancelled;
    public ProcessingMode processingMode = ProcessingMode.BASIC;
    public CameraConstants.SaveMode saveMode;
    /**
     * The preview size; filters applied after a capture are sized from it.
     */
    public ImageSize imageSize;
    /**
     * Set by takePicture. saveImage's cases 5 to 7 dereference it, so a still reaching them must
     * have gone through takePicture.
     */
    public BasicTextureFilter textureFilter;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequest;
    public CaptureRequest.Builder stillRequest;
    public ImageReader imageReader;
    public FLASH flashMode = FLASH.NONE;
    /**
     * JPEG orientation in degrees, computed by setOrientation; captureStill writes it into the
     * request and saveImage passes it to every save.
     */
    public int orientation;
    public boolean capturing = false;
    /**
     * True from the precapture trigger in takePicture until previewCallback sees auto exposure
     * settle and takes the still.
     */
    public boolean precaptureRunning = false;
    public boolean screenFlashOn = false;
    public float zoom = 1f;
    public int exposureCompensation = 0;
    /**
     * Sensor exposure time in nanoseconds from the latest preview result. It stays null until the
     * first result arrives.
     */
    public Long lastExposureTime;

    /**
     * The parameters must be a Camera2Parameters, or the cast throws. ImageSaver is given the
     * application context rather than the screen's.
     */
    public Camera2(String cameraId, CameraParameters parameters, CameraConstants.CAMERA_TYPE cameraType,
                   Context context, CaptureCallbacks cameraCallbacks, ImageResultCallback captureListener,
                   Handler backgroundHandler) {
        this.cameraId = cameraId;
        this.parameters = (Camera2Parameters) parameters;
        this.cameraType = cameraType;
        this.context = context;
        this.cameraCallbacks = cameraCallbacks;
        this.captureListener = captureListener;
        this.backgroundHandler = backgroundHandler;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        imageSaver = new ImageSaver(context.getApplicationContext());
        backgroundJobLauncher = new BackgroundJobLauncher(ProcessLifecycleOwner.get(), captureListener);
        taskExecutor = AppConfig.getInstance();
    }

    /**
     * Called from CaptureResultListener when a bracket frame is complete: takes the next one, or
     * goes back to the preview after the fourth. The saved frames go to HDR processing once four are
     * saved (ImageSavedCallback 0, CaptureSavedCallback 1).
     */
    public static void captureNextBracketFrame(Camera2 camera) throws CameraAccessException {
        // BRACKET_EV has four entries, so counts 0 to 3 take another still. At 4 the count goes
        // back to 0 and the preview restarts.
        if (camera.bracketCaptureCount < BRACKET_EV.length) {
            camera.captureStill();
        } else {
            camera.bracketCaptureCount = 0;
            camera.restartPreview();
        }
    }

    @Override
    public void openCamera(OpenListener listener) {
        try {
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    // The device is stored before the listener is posted, so cameraDevice is
                    // already set when the listener runs on the main thread.
                    if (listener != null) mainHandler.post(listener::onOpened);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // A disconnect closes and drops the device without telling the listener; only
                    // onError reports to it.
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    if (listener != null) mainHandler.post(listener::onError);
                }
            }, backgroundHandler);
        } catch (SecurityException e) {
            // Without the camera permission the screen cannot work and ends.
            Toast.makeText(context, context.getString(app.ui.StringRes.camera_and_storage_permissions), Toast.LENGTH_SHORT).show();
            ((CameraActivity) cameraCallbacks).finish();
        } catch (CameraAccessException | RuntimeException e) {
            // Access errors and runtime failures reach the listener through the same onError path
            // as device errors.
            e.printStackTrace();
            if (listener != null) mainHandler.post(listener::onError);
        }
    }

    @Override
    public void startPreview(SurfaceTexture texture, SurfaceTexture frameTexture, ImageSize previewSize,
                             CameraConstants.CaptureMode captureMode, CaptureCallbacks.CaptureDoneListener listener) {
        // Stored before anything can fail, so imageSize keeps the requested size even if the
        // session is never configured.
        imageSize = previewSize;
        try {
            List<Surface> outputs = new ArrayList<>();
            // The buffer size makes the camera fill each SurfaceTexture with frames of
            // previewSize. The second texture is optional.
            texture.setDefaultBufferSize(previewSize.width, previewSize.height);
            outputs.add(new Surface(texture));
            if (frameTexture != null) {
                frameTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
                outputs.add(new Surface(frameTexture));
            }
            // The video capture mode uses the record template; every other mode uses the preview
            // template.
            previewRequest = cameraDevice.createCaptureRequest(captureMode.equals(CameraConstants.CaptureMode.VIDEO)
                    ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            for (Surface surface : outputs) previewRequest.addTarget(surface);

            ImageSize pictureSize = getPictureSize();
            // The reader holds at most two images. onImageAvailable closes each one as soon as its
            // bytes are copied, so the next still has a free slot.
            imageReader = ImageReader.newInstance(pictureSize.width, pictureSize.height, ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::onImageAvailable, backgroundHandler);
            // The session includes the reader's surface, but only still requests target it. The
            // preview request targets the textures alone.
            List<Surface> sessionSurfaces = new ArrayList<>(outputs);
            sessionSurfaces.add(imageReader.getSurface());

            // A real flash starts on auto, a screen flash on; without either there is no flash.
            if (parameters.isFlashSupported()) {
                flashMode = FLASH.AUTO;
            } else if (MathUtils.CameraSupport.flashType.equals(CameraConstants.FLASH_TYPE.NONE)) {
                flashMode = FLASH.NONE;
            } else {
                flashMode = FLASH.FRONT_ON;
            }
            // Zoom starts at 1, or at the minimum ratio when that is above 1. A range of 0.6 to 10
            // gives 1; a range of 2 to 8 gives 2.
            zoom = getMinZoom() > 1f ? getMinZoom() : 1f;
            // Focus and the shared settings go into the builder before the session exists, so the
            // first repeating request already carries them.
            resumeFocusMode(previewRequest);
            applySettings(previewRequest);

            cameraDevice.createCaptureSession(sessionSurfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The session must be stored before repeatPreview, which does nothing while
                    // captureSession is null.
                    captureSession = session;
                    repeatPreview();
                    mainHandler.post(listener::onCaptureDone);
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    mainHandler.post(new CameraCloseTask(Camera2.this, 0));
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
            mainHandler.post(new CameraCloseTask(this, 0));
        }
    }

    /**
     * The preview callback: it ends a precapture once auto exposure has settled, and keeps the last
     * exposure time for the automatic screen flash.
     */
    public final CameraCaptureSession.CaptureCallback previewCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Runs for every repeating preview result, and also for the one-shot precapture
            // request from takePicture.
            lastExposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            if (precaptureRunning) {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Precapture ends once AE reports any state other than PRECAPTURE or SEARCHING, or
                // reports none. The flag is cleared before captureStill so that later results
                // cannot take a second still.
                if (aeState == null || (aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                        && aeState != CaptureResult.CONTROL_AE_STATE_SEARCHING)) {
                    precaptureRunning = false;
                    captureStill();
                }
            }
        }
    };

    public void repeatPreview() {
        if (captureSession == null) return;
        try {
            // Changes to previewRequest reach the camera only here: each call replaces the
            // repeating request with a fresh build of the builder.
            captureSession.setRepeatingRequest(previewRequest.build(), previewCallback, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zoom, flash and exposure compensation, shared by the preview and the stills.
     */
    public void applySettings(CaptureRequest.Builder request) {
        List<Float> ratioRange = parameters.zoomRatioRange;
        // From API 30, with a two-value ratio range, the camera zooms by ratio; otherwise a
        // centred crop of the active array is used. For a 4000x3000 array at the origin and zoom
        // 2, the crop is 2000x1500 with left 1000 and top 750.
        if (Build.VERSION.SDK_INT > 29 && ratioRange != null && ratioRange.size() == 2) {
            request.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoom);
        } else if (parameters.activeArraySize != null) {
            Rect active = parameters.activeArraySize;
            int cropWidth = (int) (active.width() / zoom);
            int cropHeight = (int) (active.height() / zoom);
            int left = active.left + (active.width() - cropWidth) / 2;
            int top = active.top + (active.height() - cropHeight) / 2;
            request.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + cropWidth, top + cropHeight));
        }
        // flashMap turns the FLASH ordinal into a case. Cases 1 and 2 let auto exposure fire the
        // flash always or automatically, case 6 keeps the torch on, and every other case leaves
        // the flash off.
        switch (Camera2SwitchMap.flashMap[flashMode.ordinal()]) {
            case 1:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 2:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 6:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            default:
                request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
        // Compensation is counted in steps of the camera's compensation step, not in EV.
        request.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation);
    }

    public void resumeFocusMode(CaptureRequest.Builder request) {
        int[] afModes = parameters.afModes;
        // Continuous picture focus is preferred, then auto; if the camera lists neither, the AF
        // mode is left as it was.
        if (AppUtils.contains(afModes, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
            request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        } else if (AppUtils.contains(afModes, CaptureRequest.CONTROL_AF_MODE_AUTO)) {
            request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        }
        // Clearing both region lists drops any metering area set by focusAt.
        request.set(CaptureRequest.CONTROL_AF_REGIONS, null);
        request.set(CaptureRequest.CONTROL_AE_REGIONS, null);
    }

    @Override
    public void takePicture(BasicTextureFilter filter) throws Exception {
        textureFilter = filter;
        bracketCaptureCount = 0;
        SEQUENCE sequence;
        // The flash case picks a SEQUENCE, and sequenceMap then picks what runs: precapture for
        // flash cases 1 and 2, a screen flash for case 3, and for case 4 a screen flash only in
        // dim scenes.
        switch (Camera2SwitchMap.flashMap[flashMode.ordinal()]) {
            case 1:
            case 2:
                sequence = SEQUENCE.RUN_PRECAPTURE;
                break;
            case 3:
                sequence = SEQUENCE.RUN_FAKE_PRECAPTURE;
                break;
            // While lastExposureTime is still null, the still is taken at once. The threshold of
            // 33,333,333 ns equals 1/30 s.
            case 4:
                // The automatic screen flash lights up for scenes that need exposures of 1/30 s
                // or longer.
                sequence = lastExposureTime != null && lastExposureTime >= 33_333_333L
                        ? SEQUENCE.RUN_FAKE_PRECAPTURE : SEQUENCE.TAKE_STILL_PICTURE_NOW;
                break;
            default:
                sequence = SEQUENCE.TAKE_STILL_PICTURE_NOW;
                break;
        }
        switch (Camera2SwitchMap.sequenceMap[sequence.ordinal()]) {
            case 2:
                // The real flash: auto exposure measures with it first, the still follows in
                // previewCallback.
                previewRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                // The flag is set before the capture is submitted, so previewCallback already sees
                // it on that capture's result. The trigger is then set back to IDLE so the next
                // repeating build does not start precapture again.
                precaptureRunning = true;
                captureSession.capture(previewRequest.build(), previewCallback, backgroundHandler);
                previewRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                break;
            case 3:
                // The screen flash: the screen lights up, and the still is taken a second later.
                screenFlashOn = true;
                // The screen is lit on the main thread while the still waits one second on the
                // background thread; restartPreview turns the screen flash off again.
                mainHandler.post(new CameraActionTask(this, 2));
                backgroundHandler.postDelayed(this::captureStill, 1000);
                break;
            default:
                captureStill();
                break;
        }
    }

    /**
     * Takes one still into the ImageReader, with the JPEG orientation of the device; in the HDR
     * modes, with the exposure of the current bracket frame.
     */
    public void captureStill() {
        try {
            // A new still request is built for every frame, so bracket frames never carry each
            // other's compensation. The request is also kept in stillRequest.
            CaptureRequest.Builder still = stillRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            still.addTarget(imageReader.getSurface());
            applySettings(still);
            // Focus mode and regions are copied from the preview so the still focuses the way the
            // preview does.
            still.set(CaptureRequest.CONTROL_AF_MODE, previewRequest.get(CaptureRequest.CONTROL_AF_MODE));
            still.set(CaptureRequest.CONTROL_AF_REGIONS, previewRequest.get(CaptureRequest.CONTROL_AF_REGIONS));
            // The pro mode's manual focus and white balance, as the preview has them.
            still.set(CaptureRequest.LENS_FOCUS_DISTANCE, previewRequest.get(CaptureRequest.LENS_FOCUS_DISTANCE));
            still.set(CaptureRequest.CONTROL_AWB_MODE, previewRequest.get(CaptureRequest.CONTROL_AWB_MODE));
            still.set(CaptureRequest.COLOR_CORRECTION_MODE, previewRequest.get(CaptureRequest.COLOR_CORRECTION_MODE));
            still.set(CaptureRequest.COLOR_CORRECTION_GAINS, previewRequest.get(CaptureRequest.COLOR_CORRECTION_GAINS));
            still.set(CaptureRequest.JPEG_ORIENTATION, orientation);
            still.set(CaptureRequest.JPEG_QUALITY, (byte) 100);
            // The bracket EV is divided by the compensation step, rounded and clamped, overriding
            // the value applySettings wrote. With a step of 1/3, -2 EV becomes -6. With a step of
            // 0.5 and a range of -3 to 3, +2 EV gives 4, clamped to 3. A zero step gives 0.
            if (isBracketing()) {
                float step = parameters.exposureCompensationStep;
                int value = step == 0f ? 0 : Math.round(BRACKET_EV[bracketCaptureCount] / step);
                List<Integer> range = parameters.exposureCompensationRange;
                if (range != null && range.size() == 2) {
                    value = Math.max(range.get(0), Math.min(range.get(1), value));
                }
                still.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
            }
            // CaptureResultListener receives the result; per captureNextBracketFrame's comment, it
            // is what moves the bracket on.
            captureSession.capture(still.build(), new CaptureResultListener(this), backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
            mainHandler.post(new CameraActionTask(this, 0));
        }
    }

    public boolean isBracketing() {
        return processingMode.equals(ProcessingMode.HDR) || processingMode.equals(ProcessingMode.PORTRAIT_HDR);
    }

    /**
     * Back to the preview after a still: the screen flash goes out and focus and exposure run
     * again.
     */
    public void restartPreview() {
        if (screenFlashOn) {
            screenFlashOn = false;
            mainHandler.post(new CameraActionTask(this, 5));
        }
        if (previewRequest == null || captureSession == null) return;
        try {
            previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(previewRequest.build(), null, backgroundHandler);
            previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
        repeatPreview();
    }

    /**
     * Runs on backgroundHandler. A JPEG image has a single plane; its bytes are copied and the
     * image is closed before saving, which frees its reader slot.
     */
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        if (image == null) return;
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        saveImage(bytes);
    }

    /**
     * Hands the JPEG of a still to the saver, by processing mode: the HDR modes collect their
     * bracket, the portrait and duos modes save as they are, the others save directly or through
     * the filter.
     */
    public void saveImage(byte[] bytes) {
        // Front camera shots are mirrored unless "flip_selfie" is turned off.
        if (getCameraFacing() == CameraConstants.LENS_FACING_FRONT && prefs.getBoolean("flip_selfie", true)) {
            Jpeg jpeg = new Jpeg(bytes);
            jpeg.mirror();
            bytes = jpeg.getJpegBytes();
        }
        String mimeType = "";
        // "auto" is treated as JPEG; only "png" selects PNG.
        switch (prefs.getString("photo_format", "auto")) {
            case "auto":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
        }
        // processingModeMap turns the mode ordinal into a case. Case 1 uses ImageSavedCallback 0,
        // cases 2 to 4 use CaptureSavedCallback 1 to 3, cases 5 to 7 depend on the filter, and any
        // other case saves nothing.
        switch (Camera2SwitchMap.processingModeMap[processingMode.ordinal()]) {
            case 1:
                imageSaver.saveBytesAsync(bytes, mimeType, orientation, new ImageSavedCallback(this, 0));
                break;
            case 2:
                imageSaver.saveBytesAsync(bytes, mimeType, orientation, new CaptureSavedCallback(this, 1));
                break;
            case 3:
                imageSaver.saveBytesAsync(bytes, mimeType, orientation, new CaptureSavedCallback(this, 2));
                break;
            case 4:
                imageSaver.saveBytesAsync(bytes, mimeType, orientation, new CaptureSavedCallback(this, 3));
                break;
            case 5:
            case 6:
            case 7:
                // Only an exact BasicTextureFilter, or a group with no filter in it (the pro
                // mode's when only the camera's own settings changed), counts as no filter.
                if (textureFilter.getClass().equals(BasicTextureFilter.class) || textureFilter instanceof FilterGroup
                        && ((FilterGroup) textureFilter).getMergedFilters().isEmpty()) {
                    // saveMode must have been set through setSaveMode before a still gets here.
                    // REGULAR uses saveBytes instead of saveBytesAsync and passes true for every
                    // mode except BASIC; any other save mode goes through BitmapCallback 0.
                    if (saveMode.equals(CameraConstants.SaveMode.REGULAR)) {
                        imageSaver.saveBytes(bytes, orientation, !processingMode.equals(ProcessingMode.BASIC), mimeType,
                                new CaptureSavedCallback(this, 0));
                    } else {
                        imageSaver.saveBytesAsync(bytes, mimeType, orientation, new BitmapCallback(this, 0));
                    }
                } else if (processingMode.equals(ProcessingMode.BASIC)) {
                    imageSaver.saveBytesAsync(bytes, mimeType, orientation, new BitmapCallback(this, 1));
                } else {
                    imageSaver.saveBytesAsync(bytes, mimeType, orientation, new ImageSavedCallback(this, 2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void close(CaptureCallbacks.ReleaseListener listener) {
        // Session, device and reader are closed in that order and set to null, so a second close
        // only calls the listener again. The listener runs on the caller's thread.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (listener != null) listener.onReleased();
    }

    @Override
    public void setProcessingMode(ProcessingMode mode) {
        processingMode = mode;
    }

    @Override
    public void setPreviewFilter(FilterGroup filter) {
    }

    @Override
    public void setSecondaryFilter(FilterGroup filter) {
    }

    @Override
    public void setOverlayFilter(FilterGroup filter) {
    }

    @Override
    public void setDisplayFilter(FilterGroup filter) {
    }

    @Override
    public void setContrastFilter(FilterGroup filter) {
    }

    @Override
    public void setCaptureListener(ImageResultCallback listener) {
        captureListener = listener;
    }

    /**
     * The preference key is the camera type and facing joined by "_" plus a "_video" suffix; a
     * non-numeric stored value makes parseInt throw.
     */
    @Override
    public int getVideoSizeIndex() {
        // A stored index past the end of the list (e.g. restored from another device) falls back to 0.
        int index = Integer.parseInt(prefs.getString(cameraType + "_" + getCameraFacing() + "_video", "0"));
        return index < getVideoSizes().size() ? index : 0;
    }

    @Override
    public List<RecordSize> getVideoSizes() {
        return parameters.getVideoSizes();
    }

    @Override
    public ImageSize getPictureSize() {
        // Same fallback as getVideoSizeIndex, under the key without "_video", so picture and video
        // choices are stored separately per type and facing. For example, a stored 4 with three
        // sizes reads size 0.
        int index = Integer.parseInt(prefs.getString(cameraType + "_" + getCameraFacing(), "0"));
        return parameters.getPictureSizes().get(index < parameters.getPictureSizes().size() ? index : 0);
    }

    @Override
    public List<RecordSize> getRecordSizes() {
        return parameters.getRecordSizes();
    }

    /**
     * True when the device can stream from both cameras at once.
     */
    @Override
    public boolean isCombinationSupported(String firstId, String secondId) throws CameraAccessException {
        // Before API 30 the && yields false without querying the camera manager. From API 30 on,
        // some set of concurrent IDs must pass FilterPredicate.
        return Build.VERSION.SDK_INT >= 30
                && cameraManager.getConcurrentCameraIds().stream().anyMatch(new FilterPredicate(0, firstId, secondId));
    }

    /**
     * Manual white balance with these gains.
     */
    @Override
    public void setColorGains(RggbChannelVector vector) {
        // The gains take effect only with AWB off and the transform-matrix correction mode, so all
        // three are set together. captureStill copies them into stills.
        previewRequest.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF);
        previewRequest.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
        previewRequest.set(CaptureRequest.COLOR_CORRECTION_GAINS, vector);
        repeatPreview();
    }

    /**
     * The exposure compensation, in steps of the camera's compensation step.
     */
    @Override
    public void setExposureCompensation(int steps) {
        // applySettings rewrites zoom and flash along with the compensation. This needs the
        // previewRequest built by startPreview.
        exposureCompensation = steps;
        applySettings(previewRequest);
        repeatPreview();
    }

    /**
     * White balance becomes manual (setColorGains sets it).
     */
    @Override
    public void setManualWhiteBalance() {
        previewRequest.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF);
        repeatPreview();
    }

    /**
     * Focus becomes manual (setFocusDistance sets the distance).
     */
    @Override
    public void setManualFocus() {
        // With AF off, the lens holds the LENS_FOCUS_DISTANCE given by setFocusDistance;
        // resumeFocus and onResume bring autofocus back.
        previewRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
        repeatPreview();
    }

    @Override
    public void lockCapture() {
        capturing = true;
    }

    @Override
    public void unlockCapture() {
        capturing = false;
    }

    @Override
    public boolean isCapturing() {
        return capturing;
    }

    /**
     * A bracket still being taken is dropped; its last frame brings the preview back.
     */
    @Override
    public void finishCapture() {
        // Each call overwrites the flag: outside a bracket, when the count is 0, it becomes false.
        captureCancelled = bracketCaptureCount > 0;
    }

    /**
     * True when the zoom reaches below 1, to the wide-angle lens behind this camera.
     */
    @Override
    public boolean isBurstMode() {
        // The minimum can only drop below 1 from API 30 with a ratio range; otherwise getMinZoom
        // is 1 and this returns false.
        return getMinZoom() < 1f;
    }

    @Override
    public boolean isVideoRecording() {
        return false;
    }

    @Override
    public List<ImageSize> getSupportedSizes() {
        return parameters.getPreviewSizes();
    }

    /**
     * Focuses and meters at a point of a view of previewSize, the view being upright on the
     * screen and the sensor turned by its orientation.
     */
    @Override
    public void focusAt(ImageSize previewSize, float u, float v) {
        Rect active = parameters.activeArraySize;
        if (active == null || previewRequest == null) return;
        // The tap is normalised to 0..1 of the view, then turned into sensor coordinates by the
        // sensor orientation. At 90 degrees, a tap at (0.25, 0.5) becomes (0.5, 0.75).
        float nx = u / previewSize.width;
        float ny = v / previewSize.height;
        float sx;
        float sy;
        int sensorOrientation = parameters.sensorOrientation == null ? 0 : parameters.sensorOrientation;
        switch (sensorOrientation) {
            case 90:
                sx = ny;
                sy = 1f - nx;
                break;
            case 180:
                sx = 1f - nx;
                sy = 1f - ny;
                break;
            case 270:
                sx = 1f - ny;
                sy = nx;
                break;
            default:
                sx = nx;
                sy = ny;
                break;
        }
        // The metering square's side is one tenth of the array width, and the square is clamped to
        // stay inside the array. With width 4000 at left 0, the side is 400; an x of 0.99 gives
        // 3960 - 200 = 3760, which is clamped to 3600. The y position is clamped the same way.
        int half = active.width() / 20;
        int x = Math.max(active.left, Math.min(active.right - 2 * half, (int) (active.left + sx * active.width()) - half));
        int y = Math.max(active.top, Math.min(active.bottom - 2 * half, (int) (active.top + sy * active.height()) - half));
        MeteringRectangle[] area = {new MeteringRectangle(x, y, 2 * half, 2 * half, MeteringRectangle.METERING_WEIGHT_MAX)};
        // Regions are set only for routines where the camera reports at least one region.
        if (parameters.maxRegionsAf != null && parameters.maxRegionsAf > 0) {
            previewRequest.set(CaptureRequest.CONTROL_AF_REGIONS, area);
        }
        if (parameters.maxRegionsAe != null && parameters.maxRegionsAe > 0) {
            previewRequest.set(CaptureRequest.CONTROL_AE_REGIONS, area);
        }
        try {
            // The repeating request is rebuilt first, with the new regions but no trigger. START
            // then goes out in a single capture and is set back to IDLE, so later builds do not
            // trigger focus again.
            repeatPreview();
            previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSession.capture(previewRequest.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    // Only FOCUSED_LOCKED counts as focused; NOT_FOCUSED_LOCKED or a missing state
                    // reports false.
                    boolean focused = afState != null && afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
                    mainHandler.post(() -> ((CameraActivity) cameraCallbacks).onFocusChanged(focused));
                }
            }, backgroundHandler);
            previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
            mainHandler.post(new CameraActionTask(this, 1));
        }
    }

    @Override
    public void setAutoExposureLock(boolean lock) {
        // The lock lives in the builder and repeats with the preview; onResume leaves it as it is.
        previewRequest.set(CaptureRequest.CONTROL_AE_LOCK, lock);
        repeatPreview();
    }

    @Override
    public void resetFocus() {
        // The AF cancel is sent only with a live request and session, but CameraCloseTask 1 is
        // posted either way.
        if (previewRequest != null && captureSession != null) {
            try {
                previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                captureSession.capture(previewRequest.build(), null, backgroundHandler);
                previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            } catch (CameraAccessException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        mainHandler.post(new CameraCloseTask(this, 1));
    }

    @Override
    public void resumeFocus() {
        if (previewRequest == null) return;
        resumeFocusMode(previewRequest);
        repeatPreview();
    }

    @Override
    public void setAutoFocus() {
        // Does nothing unless the camera lists AUTO among its focus modes.
        if (previewRequest == null || !AppUtils.contains(parameters.afModes, CaptureRequest.CONTROL_AF_MODE_AUTO)) return;
        previewRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        repeatPreview();
    }

    @Override
    public void setSaveMode(CameraConstants.SaveMode mode) {
        saveMode = mode;
    }

    @Override
    public void onPause() {
    }

    /**
     * The pro mode's reset: exposure, focus and white balance are automatic again.
     */
    @Override
    public void onResume() {
        // exposureCompensation is zeroed even before a preview exists. The rest clears the manual
        // gains and focus distance, returns AWB and colour correction to automatic, restores AF
        // through resumeFocusMode and pushes compensation 0 through applySettings.
        exposureCompensation = 0;
        if (previewRequest == null) return;
        previewRequest.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
        previewRequest.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_FAST);
        previewRequest.set(CaptureRequest.COLOR_CORRECTION_GAINS, null);
        previewRequest.set(CaptureRequest.LENS_FOCUS_DISTANCE, null);
        resumeFocusMode(previewRequest);
        applySettings(previewRequest);
        repeatPreview();
    }

    /**
     * The video encoder reads the preview texture, so the camera has nothing to stop.
     */
    @Override
    public void stopRecording() {
    }

    /**
     * The JPEG orientation for a device turned by the given angle.
     */
    @Override
    public void setOrientation(int orientation) {
        // Back camera: (sensor + device) % 360; front camera: (sensor - device + 360) % 360, where
        // the +360 keeps the result non-negative. A sensor of 90 with device rotation 270 gives 0
        // for the back camera and 180 for the front.
        int sensorOrientation = parameters.sensorOrientation == null ? 0 : parameters.sensorOrientation;
        int deviceRotation = MathUtils.computeRotation(orientation, 0);
        this.orientation = getCameraFacing() == CameraConstants.LENS_FACING_FRONT
                ? (sensorOrientation - deviceRotation + 360) % 360
                : (sensorOrientation + deviceRotation) % 360;
    }

    @Override
    public void setFlash(FLASH mode) {
        // The mode is stored even without a preview. startPreview sets flashMode from flash
        // support, so a mode set before it does not survive.
        flashMode = mode;
        if (previewRequest == null) return;
        applySettings(previewRequest);
        repeatPreview();
    }

    @Override
    public void setTorch(boolean on) {
        if (previewRequest == null) return;
        // Only FLASH_MODE changes and flashMode stays as it was, so the next applySettings call,
        // for example from setZoom, sets FLASH_MODE back from flashMode.
        previewRequest.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        repeatPreview();
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public int getCameraFacing() {
        return parameters.lensFacing;
    }

    /**
     * The current exposure compensation (the pro exposure slider starts there).
     */
    @Override
    public int getExposureCompensation() {
        return exposureCompensation;
    }

    /**
     * Manual focus distance in diopters.
     */
    @Override
    public void setFocusDistance(float distance) {
        // AF must be off for the lens to hold this distance; captureStill copies the distance into
        // stills.
        previewRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
        previewRequest.set(CaptureRequest.LENS_FOCUS_DISTANCE, distance);
        repeatPreview();
    }

    @Override
    public float setZoom(float zoom) {
        // The zoom is clamped to the camera's range and returned: with a range of 0.5 to 10, a
        // request of 12 gives 10. It is stored even without a preview, but startPreview resets it.
        this.zoom = Math.max(getMinZoom(), Math.min(getMaxZoom(), zoom));
        if (previewRequest != null) {
            applySettings(previewRequest);
            repeatPreview();
        }
        return this.zoom;
    }

    @Override
    public float getMinZoom() {
        List<Float> range = parameters.zoomRatioRange;
        // Ratio ranges are used only above API 29 and only with exactly two values; otherwise the
        // zoom never goes below 1.
        return Build.VERSION.SDK_INT > 29 && range != null && range.size() == 2 ? range.get(0) : 1f;
    }

    /**
     * The largest zoom.
     */
    @Override
    public float getMaxZoom() {
        List<Float> range = parameters.zoomRatioRange;
        if (Build.VERSION.SDK_INT > 29 && range != null && range.size() == 2) return range.get(1);
        // Without a ratio range, the limit is the camera's maximum digital zoom, or 1 if none is
        // reported.
        return parameters.maxDigitalZoom == null ? 1f : parameters.maxDigitalZoom;
    }

    @Override
    public int getFocusAreaCount() {
        return parameters.maxRegionsAf == null ? 0 : parameters.maxRegionsAf;
    }

    @Override
    public boolean isHdrEnabled() {
        return false;
    }
}
