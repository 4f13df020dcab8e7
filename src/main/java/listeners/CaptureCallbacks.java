package listeners;

/**
 * The camera screen's side of a camera controller (the activity implements it), with the
 * listeners a controller calls back.
 */
public interface CaptureCallbacks {
    /**
     * Told once the camera is closed.
     */
    interface ReleaseListener {
        /**
         * Carries nothing; it only marks that closing completed.
         */
        void onReleased();
    }

    /**
     * Told once the preview runs.
     */
    interface CaptureDoneListener {
        void onCaptureDone();
    }
}
