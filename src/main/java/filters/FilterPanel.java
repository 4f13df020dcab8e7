package filters;

/**
 * The panel of live filters.
 */
public final class FilterPanel {
    /**
     * Marks the screen that hosts the filter strip.
     */
    public interface Callback {
    }
}
