package filterlist;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;

/**
 * One entry of the filter picker: its label and its filter. groupIndex is the preset a group entry
 * was made from, -1 for a plain filter.
 */
public final class FilterEntry {
    public final int groupIndex;
    public final String name;
    public final BasicTextureFilter filter;

    public FilterEntry(String name, BasicTextureFilter filter) {
        // -1 marks an entry that was not made from a preset.
        this(-1, name, filter);
    }

    public FilterEntry(int groupIndex, String name, FilterGroup filter) {
        // The cast selects the private constructor; without it, this call would resolve to this
        // same constructor.
        this(groupIndex, name, (BasicTextureFilter) filter);
    }

    private FilterEntry(int groupIndex, String name, BasicTextureFilter filter) {
        this.groupIndex = groupIndex;
        this.name = name;
        this.filter = filter;
    }
}
