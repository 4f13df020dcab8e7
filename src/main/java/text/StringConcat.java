package text;

/**
 * A name and a number joined, as thread names are built.
 */
public final class StringConcat {
    /**
     * A null text yields the prefix "null", by Java string concatenation.
     */
    public static String concat(String text, int number) {
        return text + number;
    }

    /**
     * The parts joined in order, as the settings build their error text.
     */
    public static String concat(String... parts) {
        // No separator. An empty array gives "", and a null element is joined as "null".
        return String.join("", parts);
    }
}
