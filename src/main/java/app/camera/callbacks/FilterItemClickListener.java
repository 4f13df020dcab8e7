/*
 * Handles a tap on one entry of the filter list. It moves the highlight to that entry's label,
 * paces ad requests, and turns the entry into a texture filter. It then rebuilds the activity's
 * slider row from that filter's control views and installs the filter on the activity and the
 * camera preview. The highlighted label, the click counter, the per-name view cache and the
 * current filter all live on the activity, so every listener built for the list reads and writes
 * the same state.
 */
package app.camera.callbacks;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SliderValueListener;
import com.ralmerel.camera.activities.BaseCameraActivity;

import java.util.HashMap;
import java.util.List;

import filterlist.FilterEntry;

import app.camera2.ColorResources;
import app.ui.AppUtils;
import app.ui.ImageUtils;
import app.ui.ProgressSlider;

public final class FilterItemClickListener implements View.OnClickListener {
    public final BaseCameraActivity activity;
    public final TextView labelView;
    public final List filters;
    public final int position;
    public final BaseCameraActivity.CameraCallbacks callback;

    public FilterItemClickListener(final BaseCameraActivity activity,
                                   final TextView labelView,
                                   final List filters,
                                   final int position,
                                   final BaseCameraActivity.CameraCallbacks callback) {
        this.activity = activity;
        this.labelView = labelView;
        this.filters = filters;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        labelView.setTextColor(activity.getColor(ColorResources.selected));
        if (activity.selectedFilterLabel != null) {
            activity.selectedFilterLabel.setTextColor(Color.WHITE);
        }

        // Remember this label so the next tap can reset it to white.
        activity.selectedFilterLabel = labelView;

        // filterClickCount counts clicks. When it has reached 1, an ad may load and the count goes
        // back to 0, so an ad is requested at most every second click.
        if (activity.filterClickCount == 1) {
            // An ad loads only when the app allows ads and the activity already holds an ad
            // loader; the counter resets either way.
            if (AppUtils.areAdsShown(activity)) {
                final AdLoader ad = activity.adLoader;
                if (ad != null) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest request = new AdRequest(builder);
                    ad.loadAd(request);
                }
            }

            activity.filterClickCount = 0;
        } else {
            activity.filterClickCount++;
        }

        final BasicTextureFilter texturedFilter;
        // An entry with a group index other than -1 gets a fresh group built by the activity's
        // capture controller from that index. The result must be a FilterGroup or the cast fails.
        // An entry with -1 carries a ready filter object, which is reused as is.
        if (((FilterEntry) filters.get(position)).groupIndex != -1) {
            texturedFilter = (FilterGroup) activity.captureController.create(
                    ((FilterEntry) filters.get(position)).groupIndex);
        } else {
            texturedFilter = (BasicTextureFilter)
                    ((FilterEntry) filters.get(position)).filter;
        }

        // The old controls are removed in both branches, so a filter without control views leaves
        // the row empty.
        if (texturedFilter.getViews() == null) {
            activity.filterRowTop.removeAllViews();
        } else {
            activity.filterRowTop.removeAllViews();

            // Control views are cached per filter name
            final View[] views;
            if (texturedFilter.getViews() != null) {
                // The first time a filter name is seen, its views are stored under that name.
                // Later taps on any filter with the same name get the stored array back, so the
                // same slider instances, with their current progress, reappear. The loader clears
                // this cache whenever it builds a new list.
                final HashMap cache = activity.sliderRowCache.viewCache;
                if (cache.containsKey(texturedFilter.getName())) {
                    views = (View[]) cache.get(texturedFilter.getName());
                } else {
                    cache.put(texturedFilter.getName(), texturedFilter.getViews());
                    views = texturedFilter.getViews();
                }
            } else {
                views = null;
            }

            if (views != null) {
                // Each non-null control view gets its own row. The row is a ConstraintLayout with
                // the view's tag as a label at the start and a 30 dp value text at the end. The
                // tag must be a String or the cast fails.
                for (final View view : views) {
                    if (view != null) {
                        TextView ts, te; ProgressSlider slider;
                        ConstraintSet constraintSet;

                        final ConstraintLayout layout = new ConstraintLayout(activity);

                        ts = new TextView(activity);
                        ts.setId(View.generateViewId());
                        ts.setTextColor(Color.WHITE);
                        ts.setTextSize(16);
                        ts.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        ts.setLayoutParams(new ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT));
                        ts.setText((String) view.getTag());
                        layout.addView(ts);

                        te = new TextView(activity);
                        te.setId(View.generateViewId());
                        te.setTextColor(Color.WHITE);
                        te.setTextSize(16);
                        te.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        te.setLayoutParams(new ConstraintLayout.LayoutParams(ImageUtils.dpToPx(activity, 30),
                                ConstraintLayout.LayoutParams.WRAP_CONTENT));
                        layout.addView(te);

                        constraintSet = new ConstraintSet();
                        // The set is cloned after the texts are added so it knows their ids.
                        // Target id 0 is ConstraintSet.PARENT_ID, which pins the label to the
                        // layout's top, start and bottom.
                        constraintSet.clone(layout);
                        constraintSet.connect(ts.getId(),
                                ConstraintSet.TOP, 0,
                                ConstraintSet.TOP);
                        constraintSet.connect(ts.getId(),
                                ConstraintSet.START, 0,
                                ConstraintSet.START);
                        constraintSet.connect(ts.getId(),
                                ConstraintSet.BOTTOM, 0,
                                ConstraintSet.BOTTOM);
                        constraintSet.applyTo(layout);

                        // A fresh set pins the value text to the parent's top, end and bottom in
                        // the same way.
                        constraintSet = new ConstraintSet();
                        constraintSet.clone(layout);
                        constraintSet.connect(te.getId(),
                                ConstraintSet.TOP, 0,
                                ConstraintSet.TOP);
                        constraintSet.connect(te.getId(),
                                ConstraintSet.END, 0,
                                ConstraintSet.END);
                        constraintSet.connect(te.getId(),
                                ConstraintSet.BOTTOM, 0,
                                ConstraintSet.BOTTOM);
                        constraintSet.applyTo(layout);

                        // Only ProgressSlider views are placed into the row. Any other control
                        // view leaves a row with just the two texts.
                        if (view instanceof ProgressSlider) {
                            slider = (ProgressSlider) view;
                            // A new id on each rebuild gives the slider an id for the constraints
                            // in its new row. The value text starts at the slider's current
                            // progress.
                            slider.setId(View.generateViewId());
                            te.setText(String.valueOf(slider.getProgress()));
                            if (slider.getParent() != null) {
                                // Detach from the previous row and drop the label listener added there
                                ((ViewGroup) slider.getParent()).removeView(slider);
                                slider.listeners.remove(slider.listeners.size() - 1);
                            }

                            // This listener keeps the new row's value text in step with the
                            // slider. A later rebuild removes the last listener in the slider's
                            // list, which relies on this one still being last.
                            slider.addListener(new SliderValueListener(te, 10));
                            // Width 0 is match-constraint, so the slider stretches between the
                            // label's end and the value text's start; its height is 35 dp.
                            layout.addView(slider, new ConstraintLayout.LayoutParams(0, ImageUtils.dpToPx(activity, 35)));

                            constraintSet = new ConstraintSet();
                            constraintSet.clone(layout);

                            constraintSet.connect(slider.getId(),
                                    ConstraintSet.START,
                                    ts.getId(), ConstraintSet.END);
                            constraintSet.connect(slider.getId(),
                                    ConstraintSet.END,
                                    te.getId(), ConstraintSet.START);

                            constraintSet.connect(slider.getId(),
                                    ConstraintSet.TOP, 0,
                                    ConstraintSet.TOP);
                            constraintSet.connect(slider.getId(),
                                    ConstraintSet.BOTTOM, 0,
                                    ConstraintSet.BOTTOM);
                            constraintSet.applyTo(layout);
                        }

                        // Rows are appended in the same order as the filter's views.
                        activity.filterRowTop.addView(layout);
                    }
                }
            }
        }

        // The callback must be a PreviewCallbacks or the cast fails. Its owner's preview receives
        // the same filter that is now stored on the activity.
        activity.textureFilter = texturedFilter;
        ((PreviewCallbacks) callback).owner.preview.setTextureFilter(texturedFilter);
    }
}
