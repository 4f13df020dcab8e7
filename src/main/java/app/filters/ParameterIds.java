/*
 * Holds named int identifiers for image-adjustment parameters as compile-time constants, so the
 * compiler copies each value into any code that reads it; changing a value takes effect only after
 * that code is recompiled.
 */
package app.filters;

public final class ParameterIds {
    /**
     * All 33 values are distinct and rise in the alphabetical order of their names, so each can
     * serve as its own switch case label or map key; a new entry must keep values unique.
     */
    public static final int angle = 2131951648;
    public static final int blue = 2131951653;
    public static final int blur = 2131951654;
    public static final int brightness = 2131951661;
    public static final int contrast = 2131951704;
    public static final int distance = 2131951926;
    public static final int exposure = 2131951934;
    public static final int gamma = 2131951942;
    public static final int green = 2131951948;
    public static final int highlights = 2131951951;
    public static final int intensity = 2131951954;
    public static final int levels = 2131951956;
    /**
     * Values jump here from the 2131951xxx range to 2131954xxx, but the order still follows the
     * names.
     */
    public static final int line_size = 2131954050;
    public static final int line_width = 2131954051;
    public static final int midtones = 2131954094;
    public static final int pixels = 2131954187;
    public static final int quantization = 2131954194;
    public static final int radius = 2131954195;
    public static final int red = 2131954213;
    public static final int refraction = 2131954214;
    public static final int rotation = 2131954217;
    public static final int saturation = 2131954225;
    public static final int scale = 2131954228;
    public static final int shadows = 2131954233;
    public static final int sharpness = 2131954234;
    public static final int size = 2131954237;
    public static final int slope = 2131954238;
    public static final int spacing = 2131954239;
    public static final int spreading = 2131954240;
    public static final int temperature = 2131954243;
    public static final int threshold = 2131954244;
    public static final int tint = 2131954245;
    public static final int vibrance = 2131954252;
}
