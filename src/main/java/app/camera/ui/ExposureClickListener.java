/*
 * Handles clicks for the exposure and gamma controls, chosen by the selector. For exposure, a
 * non-empty hardware exposure range gets a compensation slider, which is built once and shown with
 * the step as its label. With an empty range, exposure falls back to an exposure filter in the
 * fragment's shared filter list, set as the overlay filter. Gamma always uses a gamma filter, set
 * as the preview filter. Both filter paths rebuild owner.filterGroup from owner.filters and push
 * it to the view model, so the group carries every filter added so far.
 */
package app.camera.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import app.camera2.ColorResources;
import app.ui.ProgressSlider;
import app.camera3.MathUtils;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.ExposureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GammaFilter;

import java.util.ArrayList;
import java.util.List;


public final class ExposureClickListener implements View.OnClickListener {
    /**
     * 0 runs the exposure branch and any other value runs the gamma branch.
     */
    public final int selector;
    public final ProControlsFragment owner;

    public ExposureClickListener(ProControlsFragment owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.selector) {
            case 0: {
                ProControlsFragment owner = this.owner;
                ImageView icon = owner.exposureIcon;
                Resources resources = owner.getResources();
                int selected = ColorResources.selected;
                icon.setColorFilter(resources.getColor(selected, null));
                owner.exposureTxt.setTextColor(owner.getResources().getColor(selected, null));
                if (owner.cameraController != null) {
                    // These are static capability values and must be filled in before the click
                    // for the hardware path to be chosen.
                    List<Integer> exposureRange = MathUtils.Capabilities.exposureRange;
                    float exposureStep = MathUtils.Capabilities.exposureStep;
                    if (!exposureRange.isEmpty()) {
                        // The slider is built once, so later clicks re-add the same slider with
                        // its position and listener intact.
                        if (owner.exposureSlider == null) {
                            // Index 0 is the minimum and index 1 the maximum, so the range needs
                            // two entries. For example, [-12, 12] gives a slider from -12 to 12.
                            int minValue = exposureRange.get(0).intValue();
                            int maxValue = exposureRange.get(1).intValue();
                            owner.exposureSlider = new ProgressSlider(owner.requireContext());
                            owner.exposureSlider.setId(View.generateViewId());
                            owner.exposureSlider.setTag("EV");
                            owner.exposureSlider.setMin(minValue);
                            // Progress is the compensation in steps itself, from min to max.
                            owner.exposureSlider.setMax(maxValue);
                            // The slider starts at the camera's current compensation, so it
                            // reflects the camera's state.
                            int progress = owner.cameraController.getExposureCompensation();
                            owner.exposureSlider.setProgress(progress);
                            // The listener gets the same bounds so it can clamp values outside
                            // them.
                            owner.exposureSlider.addListener(new ExposureSeekListener(owner, minValue, maxValue));
                        }
                        // The step goes with the slider into a labelled row.
                        owner.addLabeledRows(owner.adjustersHolder, exposureStep, owner.exposureSlider);
                    } else {
                        if (owner.exposureFilter == null) {
                            owner.exposureFilter = new ExposureFilter(owner.requireContext());
                        }
                        // A filter already in the group is not added again.
                        ArrayList filterList = owner.filters;
                        // The filter instance is kept once, so it is added to the list only on the
                        // first click.
                        if (!filterList.contains(owner.exposureFilter))
                            filterList.add(owner.exposureFilter);
                        FilterGroup group = owner.filterGroup = new FilterGroup(filterList);
                        // This branch sets the group as the overlay filter, while contrast uses
                        // setContrastFilter and gamma uses setPreviewFilter, each with the same
                        // shared group.
                        owner.cameraController.setOverlayFilter(group);
                        View[] views = owner.exposureFilter.getViews();
                        if (views != null) {
                            owner.addRows(owner.adjustersHolder, views);
                        }
                        owner.viewModel.setTextureFilter(owner.filterGroup);
                    }
                }
                 return;
            }

            default: {
                ProControlsFragment owner = this.owner;
                // Gamma has no hardware path and is applied only through the filter.
                ImageView icon = owner.gammaIcon;
                Resources resources = owner.getResources();
                int selected = ColorResources.selected;
                icon.setColorFilter(resources.getColor(selected, null));
                owner.gammaTxt.setTextColor(owner.getResources().getColor(selected, null));
                if (owner.cameraController != null) {
                    if (owner.gammaFilter == null) {
                        owner.gammaFilter = new GammaFilter(owner.requireContext());
                    }
                    ArrayList filterList = owner.filters;
                    if (!filterList.contains(owner.gammaFilter))
                        filterList.add(owner.gammaFilter);
                    // The group holds the whole shared list, including any exposure, contrast or
                    // white balance filter added before.
                    FilterGroup group = owner.filterGroup = new FilterGroup(filterList);
                    owner.cameraController.setPreviewFilter(group);
                    View[] views = owner.gammaFilter.getViews();
                    if (views != null) {
                        owner.addRows(owner.adjustersHolder, views);
                    }
                    owner.viewModel.setTextureFilter(owner.filterGroup);
                }
                return;
            }
        }
    }
}
