/*
 * Wraps a single float as an InputSource; apply passes the value to the engine's zzc and returns
 * the result.
 */
package app.vision;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

/**
 * Used to represent float as an InputSource.
 */
public final class FloatInput implements InputSource {
    /**
     * Fixed at construction, so one instance always supplies the same number to every engine it is
     * applied to.
     */
    public final float value;

    public FloatInput(float value) {
        this.value = value;
    }

    @Override
    public final zzge apply(zzfu engine) {
        return engine.zzc(value);
    }
}
