package app.camera2;

import android.os.Handler;
import android.os.Looper;

/**
 * What the recorder's thread sees of the camera view model it reports to: failures are posted to
 * the main thread.
 */
public interface Camera2Interface {
    /**
     * A field of an interface is static and final: one handler on the main looper, shared by every
     * implementer.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
}
