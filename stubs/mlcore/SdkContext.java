// Stand-in for ML Kit's shared context (not served here); the stand-in segmenter needs nothing from it.
package mlcore;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }
}
