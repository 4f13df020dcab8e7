/*
 * Decides after each completed still capture whether to keep shooting an exposure bracket or
 * return to preview. A pending cancel takes priority: it is consumed once, resets the bracket
 * counter and restores preview. In HDR and portrait HDR modes each completion counts one frame and
 * requests the next one.
 */
package app.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.ralmerel.camera.Camera2;
import app.camera.ui.ProcessingMode;

public final class CaptureResultListener extends CameraCaptureSession.CaptureCallback {
    public final Camera2 camera;

    public CaptureResultListener(Camera2 camera) {
        this.camera = camera;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        if (camera.captureCancelled) {
            camera.captureCancelled = false;
            camera.bracketCaptureCount = 0;
            camera.restartPreview();
        } else if (camera.processingMode.equals(ProcessingMode.HDR) || camera.processingMode.equals(ProcessingMode.PORTRAIT_HDR)) {
            try {
                // The counter is increased before the call, so it already includes this frame when
                // the next frame is requested.
                camera.bracketCaptureCount++;
                Camera2.captureNextBracketFrame(camera);
            } catch (CameraAccessException e) {
                // An access failure is only logged. Nothing on this path restarts preview.
                e.printStackTrace();
            }
        } else {
            camera.restartPreview();
        }
    }
}
