package hardware;

import android.content.Context;

import app.camera3.CameraEnumerator;

/**
 * The camera screen's name for CameraEnumerator.
 */
public final class CameraLoader extends CameraEnumerator {
    public CameraLoader(Context context) {
        // Adds nothing to CameraEnumerator; this is only the name the screen uses.
        super(context);
    }
}
