package com.ralmerel.camera.views.cameramodesview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout of the mode picker: items shrink and fade with their distance from the centre,
 * and scrolling can be switched off while the camera changes mode.
 */
public final class PickerLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public PickerLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling runs after every layout as well as every scroll, so items placed without
        // scrolling (first layout, data changes) are sized and faded too.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Switched off by not moving; the items are still measured as in a scrolling list, at
        // their text's width.
        if (!scrollEnabled) {
            return 0;
        }
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The distance is 0 at the centre and capped at 1 from half the width outwards;
            // Math.max avoids dividing by zero before the list has a width.
            float distance = Math.min(1f, Math.abs(center - childCenter) / Math.max(1f, center));
            // On a 1000 px list, a child 250 px off centre has distance 0.5, so it gets scale
            // 0.875 and alpha 0.75.
            float scale = 1f - 0.25f * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - 0.5f * distance);
        }
    }
}
