/*
 * Builds five fixed ModeItems whose position equals their list index, so items.get(position) in
 * binding and item.position in indexOf and the click listener name the same entry. Only the second
 * item's label depends on captureMode. Views come from LayoutIds.camera_mode_layout, and each
 * holder finds its label once.
 */
package picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.ProcessingMode;
import app.camera2.CameraInfo;
import app.camera2.LayoutIds;
import app.camera2.ViewIds;

import com.ralmerel.camera.constants.CameraConstants;

import java.util.ArrayList;
import java.util.List;

import listeners.CaptureCallbacks;

/**
 * The camera modes in picker order: Pro, Photo (or Video), Portrait, Selfie duos, Tiny planet. Each
 * item view carries its ModeItem as tag; a tap scrolls the item to the centre, where the picker's
 * scroll listener switches to it.
 */
public final class ModesAdapter extends RecyclerView.Adapter<ModesAdapter.Holder> {
    public final List<CameraInfo> cameras;
    public final CameraConstants.CaptureMode captureMode;
    public final ArrayList<ModeItem> items = new ArrayList<>();
    public CaptureCallbacks.ReleaseListener modeChangeListener;

    public ModesAdapter(List<CameraInfo> cameras, CameraConstants.CaptureMode captureMode) {
        this.cameras = cameras;
        this.captureMode = captureMode;
        // Positions 0 to 4 must match insertion order. Adding an item in the middle means
        // renumbering every item after it, or taps and indexOf point at the wrong entry.
        items.add(new ModeItem(0, "PRO", ProcessingMode.PRO));
        // Photo and video both open ProcessingMode.BASIC; only the label tells them apart.
        items.add(new ModeItem(1, captureMode == CameraConstants.CaptureMode.VIDEO ? "VIDEO" : "PHOTO",
                ProcessingMode.BASIC));
        items.add(new ModeItem(2, "PORTRAIT", ProcessingMode.PORTRAIT));
        items.add(new ModeItem(3, "SELFIE DUOS", ProcessingMode.SELFIE_DUOS));
        items.add(new ModeItem(4, "TINY PLANET", ProcessingMode.TINY_PLANET));
    }

    /**
     * The picker position of the item that opens this mode; 1 (photo) for any other mode.
     */
    public int indexOf(ProcessingMode mode) {
        // The linear scan returns the first match, and no mode appears twice. For example,
        // indexOf(PORTRAIT) gives 2 and indexOf(TINY_PLANET) gives 4.
        for (ModeItem item : items) {
            if (item.mode == mode) {
                return item.position;
            }
        }
        return 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.camera_mode_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ModeItem item = items.get(position);
        holder.name.setText(item.name);
        holder.itemView.setTag(item);
        // The listener is set again on every bind because holders are recycled across positions;
        // it captures this bind's item, so a tap scrolls to the item now shown.
        holder.itemView.setOnClickListener(v -> {
            // A view that is no longer attached to a RecyclerView ignores the tap.
            if (v.getParent() instanceof RecyclerView) {
                ((RecyclerView) v.getParent()).smoothScrollToPosition(item.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.mode_name);
        }
    }
}
