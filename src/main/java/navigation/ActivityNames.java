package navigation;

/**
 * Class names of screens that the camera screen opens by name.
 */
public final class ActivityNames {
    /**
     * The settings screen.
     */
    public static final String SECONDARY_ACTIVITY = "com.ralmerel.ultrapixellite.SettingsActivity";
}
