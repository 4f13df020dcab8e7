package preview;

/**
 * The pinch-zoom state of the preview: whether the current mode allows pinching, and whether more
 * than one finger is down.
 */
public final class ScaleState extends app.camera.callbacks.InteractionHandler {
    /**
     * True while more than one finger is down, that is, during a pinch.
     */
    public boolean multiTouch = false;
}
