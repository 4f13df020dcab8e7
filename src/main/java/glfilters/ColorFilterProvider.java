package glfilters;

import android.content.Context;

import filtergroups.FilterGroupFactory;

/**
 * The background jobs' name for FilterGroupFactory; getFilter makes a preset.
 */
public class ColorFilterProvider extends FilterGroupFactory {
    public ColorFilterProvider(Context context, boolean gpu) {
        super(context, gpu);
    }

    /**
     * Returns create's result untyped, so callers cast to the type they expect.
     */
    public Object getFilter(int id) {
        return create(id);
    }
}
