/*
 * Wraps a bitmap and its timestamp as an InputSource; apply hands the pixels to the given engine
 * and returns the engine's result.
 */
package app.vision;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

/**
 * Used to pass bitmap to a MediaPipe graph as an InputSource.
 */
public final class BitmapInput implements InputSource {
    private static final String TAG = "MediaPipeInputBitmap";

    public final Bitmap bitmap;
    public final long timestamp;

    public BitmapInput(long ts, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.timestamp = ts;
    }

    @Override
    public final zzge apply(zzfu engine) {
        // Convert to ARGB_8888 if the bitmap has another config.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            // isLoggable lets the message string be built only when DEBUG logging is enabled for
            // this tag.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Input bitmap is not ARGB_8888 config. Converting it to ARGB_8888 from " + bitmap.getConfig());
            }
            // Passes a converted copy and leaves the caller's bitmap unchanged; the copy keeps the
            // source's mutability. The timestamp field is not used in apply.
            return engine.zza(bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable()));
        } else {
            return engine.zza(bitmap);
        }
    }
}
