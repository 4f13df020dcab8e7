/*
 * Handles clicks for the focus and white balance controls, chosen by the selector. Focus acts only
 * when a controller exists and manual focus is supported: it switches the controller to manual
 * focus and shows a focus slider that is built once. White balance with manual support switches to
 * manual white balance and shows a slider, also built once, whose first use applies starting
 * gains. Without manual support, white balance falls back to a filter in the shared filter list,
 * set as the secondary filter, and the view model gets the rebuilt group.
 */
package app.camera.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import app.camera2.CameraController;
import app.camera2.ColorResources;
import app.ui.ProgressSlider;
import app.camera3.MathUtils;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WBFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WbSeekListener;

import java.util.ArrayList;


public final class FocusWbClickListener implements View.OnClickListener {
    /**
     * 0 runs the focus branch and any other value runs the white balance branch.
     */
    public final int selector;
    public final ProControlsFragment owner;

    public FocusWbClickListener(ProControlsFragment owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.selector) {
            case 0: {
                ProControlsFragment owner = this.owner;
                ImageView icon = owner.focusIcon;
                Resources resources = owner.getResources();
                int selected = ColorResources.selected;
                icon.setColorFilter(resources.getColor(selected, null));
                owner.focusTxt.setTextColor(owner.getResources().getColor(selected, null));
                CameraController cc = owner.cameraController;
                // Both conditions are needed, and if either fails only the icon and label are
                // highlighted.
                if (cc != null && MathUtils.Capabilities.manualFocus) {
                    // Manual focus is applied on every click, even when the slider already exists.
                    cc.setManualFocus();
                    if (owner.focusSlider == null) {
                        owner.focusSlider = new ProgressSlider(owner.requireContext());
                        owner.focusSlider.setId(View.generateViewId());
                        owner.focusSlider.setTag("Focus");
                        Float minFocus = MathUtils.Capabilities.focusRange;
                        // focusRange is cut to an int and then divided by 100 in integer
                        // arithmetic, so 10.0 gives a minimum of 0.
                        owner.focusSlider.setMin(minFocus.intValue() / 100);
                        owner.focusSlider.addListener(new FocusSeekListener(owner, minFocus));
                    }
                    owner.addRows(owner.adjustersHolder, owner.focusSlider);
                }
                 return;
            }

            default: {
                ProControlsFragment owner = this.owner;
                ImageView icon = owner.wbIcon;
                Resources resources = owner.getResources();
                int selected = ColorResources.selected;
                icon.setColorFilter(resources.getColor(selected, null));
                owner.wbTxt.setTextColor(owner.getResources().getColor(selected, null));
                CameraController cc = owner.cameraController;
                if (cc != null) {
                    if (MathUtils.Capabilities.manualWb) {
                        cc.setManualWhiteBalance();
                        if (owner.wbSlider == null) {
                            owner.wbSlider = new ProgressSlider(owner.requireContext());
                            owner.wbSlider.setId(View.generateViewId());
                            owner.wbSlider.setTag("WB");
                            // The slider starts at 40 on a scale up to 100.
                            owner.wbSlider.setProgress(40);
                            owner.wbSlider.setMax(100);
                            // The starting gains match that position: 3000 + 22000 × 40 / 100 =
                            // 3000 + 8800 = 11800 goes to colorTempToGains. The same formula gives
                            // 3000 at 0 and 25000 at 100.
                            owner.cameraController.setColorGains(ProControlsFragment.colorTempToGains((3000 + (22000 * 40) / 100)));
                            owner.wbSlider.addListener(new WbSeekListener(owner, 11));
                        }
                        // The existing slider is re-added on each click.
                        owner.addRows(owner.adjustersHolder, owner.wbSlider);
                    } else {
                        if (owner.wbFilter == null) {
                            owner.wbFilter = new WBFilter(owner.requireContext());
                        }
                        ArrayList filterList = owner.filters;
                        // The filter instance is reused, so it enters the shared list only once.
                        if (!filterList.contains(owner.wbFilter))
                            filterList.add(owner.wbFilter);
                        FilterGroup group = owner.filterGroup = new FilterGroup(filterList);
                        // The group, with every filter in the shared list, is set as the
                        // controller's secondary filter.
                        owner.cameraController.setSecondaryFilter(group);
                        View[] views = owner.wbFilter.getViews();
                        if (views != null) {
                            owner.addRows(owner.adjustersHolder, views);
                        }
                        owner.viewModel.setTextureFilter(owner.filterGroup);
                    }
                }
                 return;
            }
        }
    }
}
