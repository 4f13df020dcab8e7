// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Makes graph packets from input values.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.graphics.Bitmap;

public final class zzfu {
    public zzge zza(Bitmap bitmap) {
        return new zzge();
    }

    public zzge zzb(boolean value) {
        return new zzge();
    }

    public zzge zzc(float value) {
        return new zzge();
    }
}
