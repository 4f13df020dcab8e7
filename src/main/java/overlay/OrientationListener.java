/*
 * Turns rotation-vector sensor readings into smoothed tilt angles for a level overlay. Each event
 * becomes a rotation matrix, which is remapped to the current display rotation and reduced to
 * angles in degrees. Those angles are low-pass filtered into smoothedAzimuth and smoothedPitch.
 * The results go into the LevelOverlay of the listener activity's preview interactions, together
 * with an alignment flag for the overlay's quarter-turn mode, and the preview is then invalidated
 * so it redraws. Events are ignored until listener is set and while the reported accuracy is
 * unreliable.
 */
package overlay;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.camera.views.PreviewInteractions;

public class OrientationListener implements SensorEventListener {
    public final WindowManager windowManager;
    public final SensorManager sensorManager;
    public final Sensor rotationSensor;
    public int accuracy;
    public Callback listener;
    public float smoothedAzimuth = 0.0f;
    public float smoothedPitch = 0.0f;

    public interface Callback {

    }

    public OrientationListener(Activity activity) {
        windowManager = activity.getWindow().getWindowManager();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // This is null when the device has no rotation vector sensor; incoming events are matched
        // against it.
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override public final void onAccuracyChanged(Sensor sensor, int newAccuracy) {
        // accuracy starts at 0, which is SENSOR_STATUS_UNRELIABLE, so events are dropped until a
        // better accuracy arrives here.
        if (accuracy != newAccuracy) {
            accuracy = newAccuracy;
        }
    }

    @Override public final void onSensorChanged(SensorEvent event) {
        if (listener == null) {
            return;
        }
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return;
        }
        if (event.sensor == rotationSensor) {
            float[] vector = event.values;
            float[] mat = new float[9];
            SensorManager.getRotationMatrixFromVector(mat, vector);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            int x;
            int y;
            // Remap the device axes so the angles follow the current display rotation
            switch (rotation) {
                case Surface.ROTATION_90:
                    x = SensorManager.AXIS_Z;
                    y = SensorManager.AXIS_MINUS_X;
                    break;
                case Surface.ROTATION_180:
                    x = SensorManager.AXIS_MINUS_X;
                    y = SensorManager.AXIS_MINUS_Z;
                    break;
                case Surface.ROTATION_270:
                    x = SensorManager.AXIS_MINUS_Z;
                    y = SensorManager.AXIS_X;
                    break;
                default:
                    x = SensorManager.AXIS_X;
                    y = SensorManager.AXIS_Z;
                    break;
            }
            float[] outR = new float[9];
            SensorManager.remapCoordinateSystem(mat, x, y, outR);
            float[] angle = new float[3];
            SensorManager.getOrientation(outR, angle);
            // Index 1 of getOrientation's output is the rotation about the x axis and index 2 the
            // rotation about the y axis, both in radians; they feed the fields named azimuth and
            // pitch.
            float outAzimuth = (float) Math.toDegrees(angle[1]);
            float outPitch = (float) Math.toDegrees(angle[2]);
            float smoothingFactor = 0.9f;
            // Exponential smoothing keeps 90% of the old value: starting from 0 with a steady
            // reading of 10, the value goes 1.0, 1.9, 2.71 and approaches 10.
            smoothedAzimuth = (smoothingFactor * smoothedAzimuth) + (0.1f * outAzimuth);
            smoothedPitch = (smoothingFactor * smoothedPitch) + (0.1f * outPitch);
            // The listener must be a BaseCameraActivity, or this cast throws.
            BaseCameraActivity callback = (BaseCameraActivity) listener;
            PreviewInteractions interactions = callback.previewInteractions;
            if (interactions != null) {
                LevelOverlay levelOverlay = interactions.levelOverlay;
                levelOverlay.azimuth = smoothedAzimuth;
                levelOverlay.pitch = smoothedPitch;
                // roll receives the same smoothed angle as pitch.
                levelOverlay.roll = smoothedPitch;
                // Both angles must lie within 22 degrees of the mode's target for the overlay to
                // count as aligned; mode 0 targets 0 for both angles.
                int threshold = 22;
                // A modeIndex outside 0..3 leaves aligned unchanged.
                switch (levelOverlay.modeIndex) {
                    case 0:
                        levelOverlay.aligned = Math.abs(smoothedAzimuth) <= threshold
                                && (Math.abs(smoothedPitch)) <= threshold;
                        break;
                    case 1:
                        levelOverlay.aligned = Math.abs(smoothedAzimuth) <= threshold
                                && Math.abs(Math.abs(smoothedPitch) - 90) <= threshold;
                        break;
                    case 2:
                        levelOverlay.aligned = Math.abs(smoothedAzimuth) <= threshold
                                && Math.abs(Math.abs(smoothedPitch) - 180) <= threshold;
                        break;
                    case 3:
                        // The angle runs from -180 to 180, where 270 degrees is -90.
                        levelOverlay.aligned = Math.abs(smoothedAzimuth) <= threshold
                                && Math.abs(Math.abs(smoothedPitch) - 90) <= threshold;
                        break;
                }
                // Requests a redraw so the overlay shows the new angles.
                interactions.invalidate();
            }
        }
    }
}
