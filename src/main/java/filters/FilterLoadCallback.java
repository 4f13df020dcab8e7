/*
 * Turns a finished background load into views on the camera screen, branching on the kind given at
 * construction. Kind 3 takes the loaded list of FilterEntry objects. For each entry it adds a
 * vertical item to activity.filterRowBottom, holding a PreviewTextureView and a name label, and
 * appends the view to activity.previewViews. Each thumbnail's surface listener and each item's
 * click listener get the whole list plus the entry's index. Any other kind throws.
 */
package filters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.background.AppConfig;
import app.camera.callbacks.FilterItemClickListener;
import app.camera4.PreviewTextureView;
import app.ui.ImageUtils;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.camera.activities.PreviewSurfaceListener;
import com.ralmerel.common.ImageSize;

import filterlist.FilterEntry;

import java.util.List;

/**
 * Results of the camera screen's background loads, chosen by kind. Kind 3 receives the filter list
 * and fills the filter strip: one live thumbnail (the camera input drawn through that filter) with
 * its name per entry, each opening its filter when tapped.
 */
public final class FilterLoadCallback implements AppConfig.ResultCallback<Object> {
    public final CameraActivity activity;
    public final ImageSize size;
    public final BaseCameraActivity.CameraCallbacks callback;
    public final int kind;

    public FilterLoadCallback(CameraActivity activity, ImageSize size, BaseCameraActivity.CameraCallbacks callback, int kind) {
        this.activity = activity;
        this.size = size;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 3: {
                // Nothing is built when the load gave no list, when the activity is closing, or
                // when no camera size is known, which the height below needs.
                if (result == null || activity.isFinishing() || size == null) {
                    return;
                }
                List entries = (List) result;
                int width = ImageUtils.dpToPx(activity, 64);
                // Thumbnails keep the preview's portrait aspect (the camera size is landscape).
                int height = width * size.width / Math.max(1, size.height);
                for (int i = 0; i < entries.size(); i++) {
                    LinearLayout item = new LinearLayout(activity);
                    item.setOrientation(LinearLayout.VERTICAL);
                    item.setGravity(Gravity.CENTER_HORIZONTAL);
                    PreviewTextureView preview = new PreviewTextureView(activity);
                    // The surface listener is given the camera size, the view itself, and the same
                    // list and index that the click listener receives below.
                    preview.setSurfaceTextureListener(new PreviewSurfaceListener(activity, size, preview, entries, i));
                    item.addView(preview, new LinearLayout.LayoutParams(width, height));
                    TextView label = new TextView(activity);
                    // The list is raw, so each element is cast to FilterEntry here; a list holding
                    // anything else fails with ClassCastException.
                    label.setText(((FilterEntry) entries.get(i)).name);
                    label.setTextColor(0xFFFFFFFF);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    item.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    item.setOnClickListener(new FilterItemClickListener(activity, label, entries, i, callback));
                    // Four density-independent pixels on every side of each item keep the
                    // thumbnails apart in the strip.
                    int margin = ImageUtils.dpToPx(activity, 4);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, margin, margin, margin);
                    activity.filterRowBottom.addView(item, params);
                    // The thumbnail is appended to previewViews only after its item has joined the
                    // strip.
                    activity.previewViews.add(preview);
                }
                return;
            }
            default:
                // Only kind 3 is handled; any other kind given to the constructor fails here on
                // the first result.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
