package strings;

/**
 * Outlined string concatenation: the parts in order, each in its String.valueOf form.
 */
public final class StringConcat {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
