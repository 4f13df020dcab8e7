// Stand-in for ML Kit's shared context (not served here); the stand-in segmenter needs nothing from it.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public final class MlKitContext {
    private static final MlKitContext INSTANCE = new MlKitContext();

    public static MlKitContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Gives null in this stub, unlike ML Kit, which gives the app's context.
        return null;
    }
}
