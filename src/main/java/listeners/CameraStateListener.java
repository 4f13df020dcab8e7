package listeners;

/**
 * Told when the camera of a mode is ready.
 */
public interface CameraStateListener {
    /**
     * Also called with false, so implementers must check ready.
     */
    void onCameraReady(boolean ready);
}
