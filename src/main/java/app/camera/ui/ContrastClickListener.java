/*
 * Handles clicks on the contrast control of the pro controls fragment, and the selector fixed at
 * construction picks the branch. Selector 0 highlights the contrast icon and label. If a camera
 * controller exists, it also adds a single contrast filter to the fragment's shared filter list,
 * rebuilds the filter group from that list, hands the group to the controller and the view model,
 * and shows the filter's adjuster rows. Any other selector resets the controls.
 */
package app.camera.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import app.camera2.ColorResources;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.ContrastFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;

import java.util.ArrayList;

public final class ContrastClickListener implements View.OnClickListener {
    /**
     * 0 runs the contrast branch and every other value resets the controls.
     */
    public final int selector;
    public final ProControlsFragment owner;

    public ContrastClickListener(ProControlsFragment owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.selector) {
            case 0: {
                ProControlsFragment owner = this.owner;
                ImageView icon = owner.contrastIcon;
                Resources resources = owner.getResources();
                int selected = ColorResources.selected;
                icon.setColorFilter(resources.getColor(selected, null));
                owner.contrastTxt.setTextColor(owner.getResources().getColor(selected, null));
                // Without a controller, only the highlight changes and no filter is created.
                if (owner.cameraController != null) {
                    // The filter is made once and reused, so the contains check below finds the
                    // same instance on later clicks.
                    if (owner.contrastFilter == null) {
                        owner.contrastFilter = new ContrastFilter(owner.requireContext());
                    }
                    ArrayList filterList = owner.filters;
                    // A filter already in the group is not added again.
                    if (!filterList.contains(owner.contrastFilter))
                        filterList.add(owner.contrastFilter);
                    // A new group is built from the whole shared list, so it also carries filters
                    // added by other listeners. It is stored on owner so the view model below gets
                    // that same object.
                    FilterGroup group = owner.filterGroup = new FilterGroup(filterList);
                    owner.cameraController.setContrastFilter(group);
                    View[] views = owner.contrastFilter.getViews();
                    // A filter with no adjuster views adds no rows.
                    if (views != null) {
                        owner.addRows(owner.adjustersHolder, views);
                    }
                    owner.viewModel.setTextureFilter(owner.filterGroup);
                }
                 return;
            }

            default: {
                ProControlsFragment owner = this.owner;
                owner.resetControls();
                return;
            }
        }
    }
}
