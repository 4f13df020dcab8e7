package preview;

/**
 * The pinch-zoom state of the preview: whether the current mode allows pinching, and whether more
 * than one finger is down.
 */
public final class ScaleState {
    public boolean enabled = true;
    public boolean multiTouch = false;
}
