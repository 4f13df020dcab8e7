// Stand-in for the ads SDK (not served here): the ad unit the camera screen's native ads ask for.
package ads;

public final class AdUnits {
    public static final String nativeAdUnitId = "camera-native";
}
