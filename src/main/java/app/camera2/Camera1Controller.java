/*
 * Drives a legacy android.hardware.Camera device through the CameraController interface. The full
 * constructor wires up preferences, handlers, the image saver and the parameter model. openCamera
 * then takes the device and a Parameters snapshot, and startPreview sets picture size, preview
 * size, focus and flash. Focus, zoom and flash calls all edit that one shared Parameters object
 * and push it back with camera.setParameters. takePicture hands the JPEG back to onPictureTaken,
 * which mirrors selfies, picks a MIME type and routes the bytes to ImageSaver according to the
 * processing mode, filter and save mode. Results and UI updates are posted to the main handler.
 */
package app.camera2;

import static com.ralmerel.camera.constants.CameraConstants.LENS_FACING_FRONT;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.RggbChannelVector;
import android.os.Handler;
import android.widget.Toast;

import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;
import listeners.OpenListener;
import app.camera.background.BackgroundJobLauncher;
import app.camera.callbacks.CameraStateRunnable;
import app.camera.ui.ProcessingMode;
import app.ui.StringRes;
import app.camera3.MathUtils;
import imagesaver.ImageSaver;
import app.background.AppConfig;
import saving.SaveDoneCallback;
import tasks.FocusCallbackTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.constants.CameraConstants.CAMERA_TYPE;
import com.ralmerel.camera.constants.CameraConstants.CaptureMode;
import com.ralmerel.camera.constants.CameraConstants.FLASH;
import com.ralmerel.camera.constants.CameraConstants.FLASH_TYPE;
import com.ralmerel.camera.constants.CameraConstants.SaveMode;
import com.ralmerel.camera.model.Camera1Parameters;
import com.ralmerel.camera.model.CameraParameters;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import daltarex.Jpeg;

@SuppressWarnings("deprecation")
public final class Camera1Controller implements Camera.PictureCallback, CameraController {
  /**
   * Parsed from the string id given to either constructor, so a non-numeric id throws
   * NumberFormatException.
   */
  public final int cameraId;
  /**
   * Null until openCamera succeeds, and null again after close.
   */
  public Camera camera = null;
  public Context context;
  public Handler mainHandler;
  public Camera1Parameters cameraParams;
  /**
   * Snapshot from camera.getParameters() taken in openCamera; each setter edits this copy, and a
   * change reaches the device only when camera.setParameters is called with it.
   */
  public Parameters parameters;
  /**
   * One of the FocusMode strings; it stays null until updateFocusMode or setAutoFocus runs, and
   * resumeFocus and setAutoFocus call equals on it.
   */
  public String focusMode;
  public ProcessingMode processingMode = ProcessingMode.BASIC;
  public ImageSize previewSize;
  public CaptureCallbacks cameraCallbacks;
  public AppConfig appConfig;
  /**
   * JPEG rotation computed by setOrientation, applied with setRotation in takePicture and passed
   * to the saver in onPictureTaken.
   */
  public int orientation;
  public BackgroundJobLauncher backgroundJobLauncher;
  public ImageResultCallback captureListener;
  /**
   * Set by lockCapture and cleared by unlockCapture; while it is true, a successful autofocus is
   * not cancelled.
   */
  public boolean capturing = false;
  public Handler backgroundHandler;
  public ImageSaver imageSaver;
  public CAMERA_TYPE cameraType;
  public SharedPreferences prefs;
  public Camera.CameraInfo cameraInfo;
  /**
   * Filter from the latest takePicture call; onPictureTaken checks its exact class to pick the
   * save path.
   */
  public BasicTextureFilter textureFilter;
  public SaveMode saveMode;
  /**
   * Set by startPreview or setFlash; takePicture calls equals on it, so one of those must run
   * first.
   */
  public FLASH flashMode;

  /**
   * Reports every autofocus result to the main thread; after a success outside a capture, it
   * cancels the autofocus so the next focusAt starts fresh.
   */
  public final AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
      mainHandler.post(new FocusCallbackTask(1,Camera1Controller.this,success));
      if (success && !capturing) {
        camera.cancelAutoFocus();
      }
    }
  };

  /**
   * Registered in applyFocus only when continuous-picture focus is active; each constructor gives
   * it a different kind.
   */
  public final FocusMoveCallback focusMoveCallback;

  /**
   * Opens the camera at once with no listener and sets none of the other fields, so context,
   * handlers, preferences and cameraParams stay null.
   */
  public Camera1Controller(String cameraId) {
    focusMoveCallback = new FocusMoveCallback(0);
    this.cameraId = Integer.parseInt(cameraId);
    openCamera(null);
  }

  @Override
  public void setProcessingMode(final ProcessingMode mode) {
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

  /**
   * setFlash already chose the torch through the flash mode.
   */
  @Override
  public void setTorch(boolean on) {

  }

  @Override
  public void setCaptureListener(ImageResultCallback listener) {
    captureListener = listener;
  }

  @Override
  public int getVideoSizeIndex() {
    // The preference key is built from camera type, lens facing and a "_video" suffix; the stored
    // value is a string, so non-numeric text throws NumberFormatException.
    final String prefix = cameraType+
    "_"+getCameraFacing()+"_video";
    // A stored index past the end of the list (e.g. restored from another device) falls back to 0.
    final int index = Integer.parseInt(prefs.getString(prefix, "0"));
    return index < getVideoSizes().size() ? index : 0;
  }

  @Override
  public List<RecordSize> getVideoSizes() {
    return cameraParams.getVideoSizes();
  }

  @Override
  public ImageSize getPictureSize() {
    final List<ImageSize> pictureSizes = cameraParams.getPictureSizes();
    // An empty size list only posts PreviewTask kind 3 to the main thread, and only when callbacks
    // were given.
    if (pictureSizes.size() == 0 && cameraCallbacks != null) {
      mainHandler.post(new PreviewTask(this, 3));
    }
    // Same key scheme as getVideoSizeIndex but without the "_video" suffix, so picture and video
    // indexes are stored separately.
    final String prefix = cameraType+
            "_"+getCameraFacing();
    final int index = Integer.parseInt(prefs.getString(prefix, "0"));
    return pictureSizes.get(index < pictureSizes.size() ? index : 0);
  }

  @Override
  public List<RecordSize> getRecordSizes() {
    return cameraParams.getRecordSizes();
  }

  @Override
  public boolean isCombinationSupported(String firstId, String secondId) throws CameraAccessException {
    // This controller never reports a pair of cameras as usable together.
    return false;
  }

  @Override
  public String getCameraId() {
    return String.valueOf(cameraId);
  }

  @Override
  public void setColorGains(RggbChannelVector vector) {

  }

  @Override
  public void setExposureCompensation(int steps) {

  }

  @Override
  public List<ImageSize> getSupportedSizes() {
    return cameraParams.getPreviewSizes();
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void setManualWhiteBalance() {

  }

  @Override
  public void setManualFocus() {

  }

  @Override
  public void lockCapture() {
    // Only sets the flag that autoFocusCallback reads.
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

  @Override
  public void finishCapture() {

  }

  @Override
  public boolean isBurstMode() {
    return false;
  }

  @Override
  public boolean isVideoRecording() {
    return false;
  }

  /**
   * Builds one square focus and metering area around the touch and starts a single autofocus run.
   * Coordinates are scaled against the preview size stored by startPreview, so startPreview must
   * have run first.
   */
  @Override
  public void focusAt(ImageSize previewSize, float eventX, float eventY) {
    final Camera1Parameters cameraParameters = cameraParams;
    try {
      // Measured in camera area units: 200 of the 2000-unit span, a tenth of each axis.
      int FOCUS_AREA_SIZE=200;
      final ImageSize previewViewSize = this.previewSize;
      // The preview is shown rotated by 90 degrees, so the touch axes are swapped
      // when mapping to the camera's -1000..1000 area coordinates.
      final int left = MathUtils.clampAreaCoordinate(Float.valueOf((eventY / previewViewSize.width) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
      // Example: on a 1080-wide preview, eventY 540 gives 540/1080*2000-1000 = 0 for left, and
      // eventY 1080 gives 1000, before clampAreaCoordinate.
      final int top = MathUtils.clampAreaCoordinate(Float.valueOf((eventX / previewViewSize.height) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
      Rect focusRect = new Rect(
                left,
                top,
                MathUtils.clampAreaCoordinate(left + FOCUS_AREA_SIZE, 0),
                MathUtils.clampAreaCoordinate(top + FOCUS_AREA_SIZE, 0));

      List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
      // Weight 1000 is the top of the 1..1000 range that Camera.Area accepts.
      focusAreas.add(new Camera.Area(focusRect, 1000));

      // The same rectangle serves for focus and metering, and each list is set only when the
      // device reports at least one slot for it.
      if (cameraParameters.getMaxFocusAreas() > 0) {
        parameters.setFocusAreas(focusAreas);
      }

      if (cameraParameters.getMaxMeteringAreas() > 0) {
        parameters.setMeteringAreas(focusAreas);
      }
      camera.setParameters(parameters);
      // The result arrives in autoFocusCallback.
      camera.autoFocus(autoFocusCallback);
    } catch (Exception e) {
      // Any failure, such as a null preview size or camera, is only logged, and parameters keep
      // whatever areas were already set.
      e.printStackTrace();
    }
  }

  @Override
  public int getFocusAreaCount() {
    // Matches the single area that focusAt builds.
    return 1;
  }

  @Override
  public void resetFocus() {
    // Stops any autofocus run, then lets PreviewTask kind 0 update the UI on the main thread.
    camera.cancelAutoFocus();
    mainHandler.post(new PreviewTask(this,0));
  }

  @Override
  public void resumeFocus() {
    // Macro focus is kept as it is; any other mode is chosen again and re-armed.
    if (!focusMode.equals(FocusMode.MACRO)) {
      updateFocusMode();
      applyFocus();
    }
  }

  /**
   * Chooses the best listed mode, in the order continuous-picture, then auto, then fixed; fixed is
   * taken without checking that the device lists it. The call to setParameters also pushes any
   * other pending edits to parameters.
   */
  public void updateFocusMode(){
    List<String> supportedFocusModes = cameraParams.getSupportedFocusModes();
    if (supportedFocusModes.contains(FocusMode.CONTINUOUS_PICTURE)) {
      focusMode = FocusMode.CONTINUOUS_PICTURE;
    } else if (supportedFocusModes.contains(FocusMode.AUTO)) {
      focusMode = FocusMode.AUTO;
    } else {
      focusMode = FocusMode.FIXED;
    }

    parameters.setFocusMode(focusMode);
    camera.setParameters(parameters);
  }

  /**
   * Continuous mode needs only the move callback; auto needs an explicit autoFocus run; fixed and
   * macro need nothing.
   */
  public void applyFocus(){
    if (focusMode.equals(FocusMode.CONTINUOUS_PICTURE)) {
      camera.setAutoFocusMoveCallback(focusMoveCallback);
    } else if (focusMode.equals(FocusMode.AUTO)) {
      camera.autoFocus(autoFocusCallback);
    }
  }

  @Override
  public void setAutoFocus() {
    // Auto is already active and macro is left alone, so neither is changed here.
    if(focusMode.equals(FocusMode.AUTO)||focusMode.equals(FocusMode.MACRO)){
      return;
    }
    parameters.setFocusMode(FocusMode.AUTO);
    camera.setParameters(parameters);
    focusMode = FocusMode.AUTO;
    applyFocus();
  }

  @Override
  public void setAutoExposureLock(boolean lock) {

  }

  /**
   * Takes the device, snapshots its parameters and fills cameraInfo. A permission failure shows a
   * toast and finishes the activity. Any other failure is logged, and the listener is told through
   * OpenFailedTask on the main thread.
   */
  @Override
  public void openCamera(OpenListener listener) {
    int cameraId = this.cameraId;
    try {
      camera = Camera.open(cameraId);
      // Fetched once here; every later setter edits this snapshot.
      parameters = camera.getParameters();
      cameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId,cameraInfo);
      if(listener!=null){
        listener.onOpened();
      }
    }catch (SecurityException e){
      // A permission failure ends the activity; cameraCallbacks must be a CameraActivity here or
      // the cast throws.
      Toast.makeText(context, context.getString(StringRes.camera_and_storage_permissions),Toast.LENGTH_SHORT).show();
      CameraActivity activity = (CameraActivity) cameraCallbacks;
      activity.finish();
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e.fillInStackTrace());
      e.printStackTrace();
      if(listener!=null){
        mainHandler.post(new OpenFailedTask(listener,0));
      }
    }
  }

  /**
   * The order matters: orientation and texture first, then parameters, which updateFocusMode
   * pushes with setParameters. The preview starts before applyFocus because the legacy autoFocus
   * call is valid only while a preview is running. Flash is set up last, and then the listener is
   * told on the main thread.
   */
  @Override
  public void startPreview(SurfaceTexture texture, SurfaceTexture frameTexture, ImageSize previewSize, CaptureMode captureMode, CaptureCallbacks.CaptureDoneListener listener) {
    this.previewSize = previewSize;
    try {
      // A fixed 90-degree display rotation; focusAt swaps its touch axes to match it.
      camera.setDisplayOrientation(90);
      camera.setPreviewTexture(texture);
    } catch (IOException e) {
      // A texture failure is only logged, and setup continues.
      e.printStackTrace();
    }
    parameters.setPictureFormat(ImageFormat.JPEG);
    // Uses the size index saved in preferences.
    ImageSize size = getPictureSize();
    parameters.setPictureSize(size.width, size.height);
    parameters.setPreviewSize(previewSize.width, previewSize.height);
    parameters.setJpegQuality(100);
    if (parameters.getSupportedWhiteBalance() != null) {
      parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
    }
    // Besides the focus mode, this applies the format, sizes, quality and white balance set above,
    // since they share the parameters object.
    updateFocusMode();

    camera.startPreview();
    applyFocus();

    // With no flash, the mode is NONE. A real flash starts on AUTO and is pushed to the device. A
    // screen flash starts on FRONT_ON, which only records the state.
    if(getFlashType().equals(CameraConstants.FLASH_TYPE.NONE)){
      flashMode = FLASH.NONE;
    }else{
      if(getFlashType().equals(CameraConstants.FLASH_TYPE.REAL)){
        parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
        camera.setParameters(parameters);
        flashMode = FLASH.AUTO;
      }else{
        flashMode = FLASH.FRONT_ON;
      }
    }

    mainHandler.post(listener::onCaptureDone);
  }

  @Override
  public void setSaveMode(SaveMode mode) {
    saveMode = mode;
  }

  @Override
  public void stopRecording() {

  }

  @Override
  public void close(CaptureCallbacks.ReleaseListener listener) {
    if(mainHandler!=null){
      // Drops every pending task on the main handler, including those this controller posted,
      // before the device goes away.
      mainHandler.removeCallbacksAndMessages(null);
    }
    if(camera!=null){
      camera.stopPreview();
      camera.release();
      // Cleared so that a second close skips the release.
      camera = null;
    }
    // Told only once the camera is released, so the listener may open it again.
    if(listener!=null){
      listener.onReleased();
    }
  }

  @Override
  public void setOrientation(int orientation) {
    // Combines the device orientation with the sensor orientation through
    // MathUtils.computeRotation; the result becomes the JPEG rotation in takePicture.
    int sensorOrientation = cameraParams.getSensorOrientation();
    getCameraFacing();
    this.orientation = MathUtils.computeRotation(orientation,sensorOrientation);
  }

  @Override
  public void setFlash(FLASH mode) {
    // AUTO, TORCH, ON and OFF map to a hardware flash mode and push it at once. FRONT_OFF and
    // FRONT_ON only record the mode. The final setParameters runs for every mode.
    switch (mode){
      case AUTO:
        parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
        flashMode = FLASH.AUTO;
        camera.setParameters(parameters);
        break;
      case TORCH:
        parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
        flashMode = FLASH.TORCH;
        camera.setParameters(parameters);
        break;
      case ON:
        parameters.setFlashMode(Parameters.FLASH_MODE_ON);
        flashMode = FLASH.ON;
        camera.setParameters(parameters);
        break;
      case OFF:
        parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
        flashMode = FLASH.OFF;
        camera.setParameters(parameters);
        break;
      case FRONT_OFF:
        flashMode = FLASH.FRONT_OFF;
        break;
      case FRONT_ON:
        flashMode = FLASH.FRONT_ON;
        break;
    }
    camera.setParameters(parameters);
  }

  @Override
  public int getCameraFacing() {
    return cameraParams.getLensFacing();
  }

  @Override
  public int getExposureCompensation() {
    return 1;
  }

  @Override
  public void setFocusDistance(float distance) {

  }

  @Override
  public float setZoom(float zoomRatio) {
    // Returns the asked ratio unchanged, whether or not zoom is supported or a step matched it
    // exactly.
    if(cameraParams.isZoomSupported()){
      // The legacy API takes a zoom step: the highest step whose ratio (in hundredths) is not
      // above the asked one, e.g. 2.0 with ratios 100, 150, 180, 250 becomes step 2.
      List<Integer> ratios = parameters.getZoomRatios();
      int step = 0;
      while (step < parameters.getMaxZoom() && ratios.get(step + 1) <= zoomRatio * 100) step++;
      parameters.setZoom(step);
      camera.setParameters(parameters);
    }
    return zoomRatio;
  }

  @Override
  public float getMinZoom() {
    return 1;
  }

  @Override
  public float getMaxZoom() {
    // The last ratio is in hundredths, so 400 reports 4.0; without zoom support, the value comes
    // from cameraParams.
    return cameraParams.isZoomSupported() ? parameters.getZoomRatios().get(parameters.getMaxZoom()) / 100f : cameraParams.getMaxZoom();
  }

  @Override
  public boolean isHdrEnabled() {
    return false;
  }

  @Override
  public void takePicture(BasicTextureFilter filter) throws Exception {
    final Handler handler = mainHandler;
    textureFilter = filter;
    // The JPEG rotation must be set before the capture, so it is pushed first.
    parameters.setRotation(orientation);
    camera.setParameters(parameters);
    try {
      // With screen flash on, no capture starts here: FrontFlashTask runs on the main thread and
      // PreviewTask kind 2 follows on the background handler 1000 ms later.
      if(flashMode.equals(FLASH.FRONT_ON)){
          handler.post(new FrontFlashTask(this, 0));
          backgroundHandler.postDelayed(new PreviewTask(this,2),1000);
        } else {
        CameraActivity activity = (CameraActivity) cameraCallbacks;
          activity.mainHandler.post(new CameraStateRunnable(activity, 2));
        // Passing this as the third argument makes onPictureTaken receive the JPEG; the cast above
        // requires cameraCallbacks to be a CameraActivity.
        camera.takePicture(null, null, this);
      }
    } catch (RuntimeException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
      // A runtime failure from the capture is recorded, and FlashOffTask is posted.
      handler.post(new FlashOffTask(this, 0));
    }
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    // Posted before anything else, so it runs even when the data turns out to be empty.
    mainHandler.post(new PreviewTask(this,1));
    if(data.length==0){
      return;
    }
    // Front-camera shots are mirrored unless the flip_selfie preference, which defaults to true,
    // is turned off.
    if((getCameraFacing()== LENS_FACING_FRONT) &&
            prefs.getBoolean("flip_selfie", true)){
      final Jpeg jpegFile = new Jpeg(data);
      jpegFile.mirror();
      data = jpegFile.getJpegBytes();
    }
    final String imageFormat = prefs.getString("photo_format","auto");
    String mimeType = "";
    // auto and jpeg both give image/jpeg and png gives image/png; no other value is matched.
    switch (imageFormat){
      case "auto":
      case "jpeg":
        mimeType = "image/jpeg";
        break;
      case "png":
        mimeType = "image/png";
        break;
    }
    // Modes with ordinal 0 and 5 depend on the filter, ordinal 2 is saved directly, the rest save nothing.
    final int ordinal = processingMode.ordinal();
    if (ordinal != 0) {
      if (ordinal == 2) {
        // Ordinal 2 saves asynchronously with PictureSaveCallback kind 0, whatever filter is set.
        imageSaver.saveBytesAsync(data, mimeType, orientation,
                new PictureSaveCallback(this,0));
        return;
      }
      if (ordinal != 5) {
        return;
      }
    }
    // The check compares exact classes, so a subclass of BasicTextureFilter takes the last branch.
    // With the basic filter, REGULAR save mode saves synchronously with SaveDoneCallback kind 7
    // and any other save mode saves asynchronously.
    if(textureFilter.getClass().equals(BasicTextureFilter.class)){
      if(saveMode.equals(SaveMode.REGULAR)){
        imageSaver.saveBytes(data, orientation,!processingMode.equals(ProcessingMode.BASIC), mimeType, new SaveDoneCallback(this, 7));
      }
      else{
        imageSaver.saveBytesAsync(data, mimeType, orientation, new PictureDoneCallback(this));
      }
    } else {
      imageSaver.saveBytesAsync(data, mimeType,
              orientation, new PictureSaveCallback(this,1));
    }
  }

  /**
   * REAL whenever the device lists any flash modes. A screen flash is offered only for a front
   * camera of REGULAR type without them. Everything else gets NONE.
   */
  public FLASH_TYPE getFlashType() {
    if (cameraParams.getSupportedFlashModes() != null) {
      return FLASH_TYPE.REAL;
    }
    if (cameraType.equals(CameraConstants.CAMERA_TYPE.REGULAR) &&
            getCameraFacing()==LENS_FACING_FRONT){
      return FLASH_TYPE.SCREEN_1;
    }
    return FLASH_TYPE.NONE;
  }

  /**
   * Does not open the camera, so openCamera must be called before startPreview. cameraParams must
   * be a Camera1Parameters or the cast throws ClassCastException, and mainHandler is bound to the
   * main looper.
   */
  public Camera1Controller(String cameraId,CameraParameters cameraParams, CAMERA_TYPE cameraType,
                               Context context, CaptureCallbacks cameraCallbacks,
                           ImageResultCallback captureListener, Handler backgroundHandler){
    focusMoveCallback = new FocusMoveCallback(1);
    backgroundJobLauncher = new BackgroundJobLauncher(androidx.lifecycle.ProcessLifecycleOwner.get(), captureListener);
    prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    this.captureListener = captureListener;
    imageSaver = new ImageSaver(context.getApplicationContext());
    this.backgroundHandler = backgroundHandler;
    appConfig = AppConfig.getInstance();
    this.cameraCallbacks = cameraCallbacks;
    this.context = context;
    mainHandler = new Handler(android.os.Looper.getMainLooper());
    this.cameraType = cameraType;
    this.cameraParams = (Camera1Parameters) cameraParams;
    this.cameraId = Integer.parseInt(cameraId);
    prefs.getBoolean("video_stabilisation",false);
  }

  /**
   * These strings equal the legacy Camera.Parameters focus-mode values, so they can be compared
   * with the supported list and passed to setFocusMode.
   */
  private static class FocusMode{
    private static final String MACRO = "macro";
    private static final String CONTINUOUS_PICTURE = "continuous-picture";
    private static final String AUTO = "auto";
    private static final String FIXED = "fixed";
  }
}
