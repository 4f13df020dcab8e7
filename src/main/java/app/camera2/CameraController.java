/*
 * Declares the operations a camera backend offers to the rest of the app: filters and processing
 * mode, size lists, focus, exposure, flash, zoom, capture and lifecycle. Camera1Controller
 * implements it over the legacy Camera API, where openCamera must come before startPreview and
 * close releases the device. Flash setup for each lens is shared through two default methods that
 * route through setFlash.
 */
package app.camera2;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.RggbChannelVector;

import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;
import listeners.OpenListener;
import app.camera.ui.ProcessingMode;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.util.List;

public interface CameraController {
    void setProcessingMode(ProcessingMode mode);
    void setPreviewFilter(FilterGroup filter);
    void setSecondaryFilter(FilterGroup filter);
    void setOverlayFilter(FilterGroup filter);
    void setDisplayFilter(FilterGroup filter);
    void setContrastFilter(FilterGroup filter);
    void setCaptureListener(ImageResultCallback listener);
    int getVideoSizeIndex();
    List<RecordSize> getVideoSizes();
    ImageSize getPictureSize();
    List<RecordSize> getRecordSizes();
    /**
     * Camera1Controller answers false for every pair.
     */
    boolean isCombinationSupported(String firstId, String secondId) throws CameraAccessException;
    void setColorGains(RggbChannelVector vector);
    void setExposureCompensation(int steps);
    void setManualWhiteBalance();
    void setManualFocus();
    /**
     * The filter is kept so that the finished image can be routed by filter type; failures may
     * surface as exceptions.
     */
    void takePicture(BasicTextureFilter filter) throws Exception;
    void lockCapture();
    void unlockCapture();
    boolean isCapturing();
    void finishCapture();
    boolean isBurstMode();
    boolean isVideoRecording();
    List<ImageSize> getSupportedSizes();
    /**
     * Coordinates are in view pixels; Camera1Controller maps them against the preview size given
     * to startPreview.
     */
    void focusAt(ImageSize previewSize, float x, float y);
    void setAutoExposureLock(boolean lock);
    void resetFocus();
    // The portrait screen's flash settings for the front and back camera: the front one's screen
    // flash and the back one's flash are off.
    default void configureFrontCamera() {
        setFlash(CameraConstants.FLASH.FRONT_OFF);
    }

    default void configureBackCamera() {
        setFlash(CameraConstants.FLASH.OFF);
    }

    void resumeFocus();
    void setAutoFocus();
    void openCamera(OpenListener listener);
    /**
     * In Camera1Controller, the listener's onCaptureDone is posted to the main thread once the
     * preview and flash are set up.
     */
    void startPreview(SurfaceTexture texture, SurfaceTexture frameTexture, ImageSize previewSize, CameraConstants.CaptureMode captureMode, CaptureCallbacks.CaptureDoneListener listener);
    void setSaveMode(CameraConstants.SaveMode mode);
    void onPause();
    void onResume();
    void stopRecording();
    void close(CaptureCallbacks.ReleaseListener listener);
    void setOrientation(int orientation);
    void setFlash(CameraConstants.FLASH mode);
    void setTorch(boolean on);
    String getCameraId();
    int getCameraFacing();
    int getExposureCompensation();
    void setFocusDistance(float distance);
    /**
     * Camera1Controller returns the asked ratio, not the ratio of the zoom step it applied.
     */
    float setZoom(float zoom);
    float getMinZoom();
    float getMaxZoom();
    int getFocusAreaCount();
    boolean isHdrEnabled();
}
