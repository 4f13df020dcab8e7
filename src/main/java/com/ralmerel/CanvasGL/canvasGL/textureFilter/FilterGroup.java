package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oa.TextureHandle;

/**
 * Applies its filters one after the other; each pass but the last draws into a texture of the
 * group (see TextureBindingContext.drawSurfaceTexture).
 */
public class FilterGroup extends BasicTextureFilter {
    private final ArrayList<TextureFilter> filters;
    /**
     * The preset this group was made from, -1 for none.
     */
    public int colorFilterId = -1;
    /**
     * The field is transient, so these GL textures stay out of any serialized form of the group.
     */
    private final transient ArrayList<TextureHandle> targets = new ArrayList<>();

    public FilterGroup() {
        this(new ArrayList<>());
    }

    public FilterGroup(Collection<? extends TextureFilter> filters) {
        // The group copies the collection, so later changes to the caller's collection don't reach
        // it.
        this.filters = new ArrayList<>(filters);
    }

    public ArrayList<TextureFilter> getFilters() {
        return filters;
    }

    /**
     * The filters in drawing order, with nested groups opened up.
     */
    public List<TextureFilter> getMergedFilters() {
        // A group that contains itself, directly or deeper down, would never return.
        ArrayList<TextureFilter> merged = new ArrayList<>();
        for (TextureFilter filter : filters) {
            if (filter instanceof FilterGroup) {
                merged.addAll(((FilterGroup) filter).getMergedFilters());
            } else {
                merged.add(filter);
            }
        }
        return merged;
    }

    /**
     * The texture pass index draws into, made or resized to width x height.
     */
    public TextureHandle passTarget(int index, int width, int height) {
        // Grows the list to index + 1 entries at the current size. For example, index 2 on an
        // empty list adds three handles.
        while (targets.size() <= index) {
            targets.add(new TextureHandle(width, height, GLES20.GL_TEXTURE_2D));
        }
        TextureHandle target = targets.get(index);
        // A size change releases the old texture before the handle takes the new size.
        if (target.getWidth() != width || target.getHeight() != height) {
            target.release();
            target.setSize(width, height);
        }
        return target;
    }

    @Override
    public int getColorFilterId() {
        return colorFilterId;
    }

    @Override
    public void destroy() {
        // Nested groups release their own filters and targets too.
        for (TextureFilter filter : filters) {
            filter.destroy();
        }
        for (TextureHandle target : targets) {
            target.release();
        }
        // Clearing the list lets a later passTarget make fresh handles.
        targets.clear();
    }
}
