package app.camera.ui;

import listeners.CaptureCallbacks;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.constants.CameraConstants;

/**
 * Operations every camera mode fragment provides. BaseCameraFragment implements all of them except
 * getMode and setZoomLevel.
 */
public interface CameraControls {

    void setZoomLevel(int zoomLevel);

    void applyCameraSettings();

    void takePicture(CaptureCallbacks.ReleaseListener callback);

    void setCaptureMode(CameraConstants.CaptureMode wideMode);

    void applyTextureFilter(BasicTextureFilter filter) throws Exception;

    ProcessingMode getMode();

    float convertZoom(float zoom);

    float getMaxZoom();

    void reset();

    void onShutterPressed();

    void toggleRecording();

    void pausePreview();

    /**
     * Returns whether the tap was consumed.
     */
    boolean onPreviewTap(float x, float y, int width, int height);
}
