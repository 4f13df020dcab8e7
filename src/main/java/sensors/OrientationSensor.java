package sensors;

import android.app.Activity;
import android.hardware.Sensor;

import overlay.OrientationListener;

/**
 * The rotation-vector listener that feeds the level overlay, as the camera screen holds it; sensor
 * is the rotation sensor it registers for.
 */
public class OrientationSensor extends OrientationListener {
    public final Sensor sensor;

    public OrientationSensor(Activity activity) {
        super(activity);
        // Read after super(activity), so it holds whatever the superclass constructor left in
        // rotationSensor.
        sensor = rotationSensor;
    }
}
