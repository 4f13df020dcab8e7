package text;

/**
 * A name and a number joined, as thread names are built.
 */
public final class StringConcat {
    public static String concat(String text, int number) {
        return text + number;
    }
}
