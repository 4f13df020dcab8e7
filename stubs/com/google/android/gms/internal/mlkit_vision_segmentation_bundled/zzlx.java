// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Logs an aggregated event in the background.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzlx implements Runnable {
    public zzlx(zzmd logger, zzje event, zzdc log, long duration, Object logFactory, Object unused) {
    }

    @Override
    public void run() {
    }
}
