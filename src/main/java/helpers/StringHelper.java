package helpers;

/**
 * A string joined with a number, as the filter list names its preset groups ("F0", "F1", ...).
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String prefix, int number) {
        // Plain concatenation, e.g. concat("F", 3) gives "F3"; a negative number keeps its sign.
        return prefix + number;
    }
}
