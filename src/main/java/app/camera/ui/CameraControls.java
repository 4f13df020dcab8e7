/*
 * Contract for camera mode fragments covering zoom, focus, capture, recording, release, restart,
 * settings and orientation.
 */
package app.camera.ui;

import listeners.CaptureCallbacks;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.constants.CameraConstants;

/**
 * Operations every camera mode fragment provides. BaseCameraFragment implements all of them except
 * getMode.
 */
public interface CameraControls {

    void onOrientationChanged(int orientation);

    void applyCameraSettings();

    void release(CaptureCallbacks.ReleaseListener callback);

    void setCaptureMode(CameraConstants.CaptureMode mode);

    void capture(BasicTextureFilter filter) throws Exception;

    ProcessingMode getMode();

    /**
     * Returns the zoom actually applied; BaseCameraFragment reports 1.0 when no camera is open.
     */
    float setZoom(float zoom);

    float getMaxZoom();

    void reset();

    void restart();

    void startRecording();

    void saveRecordedVideo();

    boolean focusAt(float x, float y, int width, int height);
}
