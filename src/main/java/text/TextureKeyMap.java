package text;

/**
 * String building helper of ImageSize.
 */
public final class TextureKeyMap {

    /**
     * Appends value and suffix and returns the whole text.
     */
    public static String appendIntAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Appends value and suffix and returns the whole text.
     */
    public static String appendStringAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
