package media;

/**
 * A named media entry and its position in a list.
 */
public class MediaItem {
    public final String name;
    /**
     * The position as given; nothing here checks it against a list.
     */
    public final int index;

    public MediaItem(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
