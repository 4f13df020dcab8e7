package fragments;

import listeners.CaptureCallbacks;

/**
 * What the camera screen asks of the mode it shows: close its camera and then run a follow-up, or
 * close it and reopen the other side.
 */
public interface CameraFragment {
    /**
     * The listener runs after the camera has been closed.
     */
    void release(CaptureCallbacks.ReleaseListener listener);

    void stop();
}
