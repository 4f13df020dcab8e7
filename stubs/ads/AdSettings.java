// Stand-in for the ads SDK (not served here): the settings the app hands to the ads SDK at start.
package ads;

public final class AdSettings {
    public static String settingsActivityName;
    public static String adUnitId;
}
