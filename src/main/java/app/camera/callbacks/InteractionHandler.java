package app.camera.callbacks;

/**
 * Whether the preview's pinch zoom is on in the current mode (PreviewInteractions.gestureHandler,
 * the same object as its scaleState).
 */
public class InteractionHandler {
    /**
     * Starts true; DualCameraFragment turns it off for its screens.
     */
    public boolean enabled = true;
}
