package text;

/**
 * StringBuilder endings shared by the text forms of sizes: append a value and a suffix, then
 * build.
 */
public final class StringBuilders {
    /**
     * Appends to the caller's builder and returns all of its text, including anything appended
     * earlier.
     */
    public static String appendIntAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
