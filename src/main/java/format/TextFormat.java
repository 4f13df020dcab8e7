package format;

import text.StringBuilders;

/**
 * The settings screen's outlined label building.
 */
public final class TextFormat {
    /**
     * Two labels with a space between them, e.g. "Back Regular".
     */
    public static CharSequence joinLabels(String first, String second) {
        // A null label becomes "null" through string concatenation.
        return first + " " + second;
    }

    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        return StringBuilders.appendIntAndBuild(sb, value, suffix);
    }
}
