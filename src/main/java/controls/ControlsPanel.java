package controls;

/**
 * The panel of camera controls.
 */
public final class ControlsPanel {
    /**
     * Marks the screen that hosts the controls.
     */
    public interface Callback {
    }
}
