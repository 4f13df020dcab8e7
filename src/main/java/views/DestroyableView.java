package views;

/**
 * A view controller that releases what it holds before its views leave the screen.
 */
public interface DestroyableView {
    /**
     * Called before the views are removed, so held resources go first.
     */
    void destroy();
}
