package items;

/**
 * An item with a video link and a shop link; an empty string means no link.
 */
public class ItemInfo {
    /**
     * Empty rather than null by default, so a length check means no link.
     */
    public String videoUrl = "";
    public String shopUrl = "";
}
