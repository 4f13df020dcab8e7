package capture;

import overlay.OrientationListener;

/**
 * The camera screen as the listener of the rotation sensor that moves its level indicator.
 */
public interface CaptureListener extends OrientationListener.Callback {
}
