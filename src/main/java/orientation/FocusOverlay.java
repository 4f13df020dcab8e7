package orientation;

/**
 * Whether touches on the preview may set the focus; off while a video is recorded.
 */
public final class FocusOverlay {
    public boolean touchEnabled = true;
}
