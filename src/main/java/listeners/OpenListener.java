package listeners;

/**
 * Told whether a camera opened.
 */
public interface OpenListener {
    void onOpened();

    /**
     * No cause is passed, only that opening failed.
     */
    void onError();
}
