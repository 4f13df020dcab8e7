/*
 * Holds integer identifiers for the splash-screen theme attributes as named constants, so code
 * refers to them by name rather than by raw value.
 */
package app.resources;

public final class AttrIds {
    public static final int postSplashScreenTheme = 2130969596;

    public static final int splashScreenIconSize = 2130969712;
    public static final int windowSplashScreenAnimatedIcon = 2130969986;
    public static final int windowSplashScreenAnimationDuration = 2130969987;
    public static final int windowSplashScreenBackground = 2130969988;
    public static final int windowSplashScreenIconBackgroundColor = 2130969989;
}
