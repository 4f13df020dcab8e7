/*
 * Wraps a single boolean as an InputSource; apply passes the flag to the engine's zzb and returns
 * the result.
 */
package app.vision;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

/**
 * Used to represent boolean as an InputSource.
 */
public final class BooleanInput implements InputSource {

    /**
     * Fixed at construction, so repeated apply calls always pass the same value.
     */
    public final boolean flag;

    public BooleanInput(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final zzge apply(zzfu engine) {
        return engine.zzb(flag);
    }
}
