// Stand-in for ML Kit's shared context (not served here); the stand-in segmenter needs nothing from it.
package mlcore;

import android.content.Context;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }
}
