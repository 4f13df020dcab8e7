package gl;

import app.filter.LibraryEffect;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Applies its filters one after the other through GPUImage's filter group.
 */
public final class ImageFilterGroup extends LibraryEffect {
    public final GPUImageFilterGroup group;

    public ImageFilterGroup() {
        super(new GPUImageFilterGroup());
        // The same object that LibraryEffect keeps as filter, held typed so filters can be added
        // to it.
        group = (GPUImageFilterGroup) filter;
    }

    public void addFilter(GLFilter filter) {
        group.addFilter(filter);
    }
}
