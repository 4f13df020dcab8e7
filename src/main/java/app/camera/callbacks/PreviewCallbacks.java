package app.camera.callbacks;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;

/**
 * The filter strip's link to the camera screen: FilterItemClickListener hands the filter chosen
 * on the strip to owner.preview (the view model, which sets it on the live previews).
 */
public final class PreviewCallbacks implements BaseCameraActivity.CameraCallbacks {
    public final CameraActivity owner;

    /**
     * owner must be the camera activity whose preview view model gets the chosen filter.
     */
    public PreviewCallbacks(CameraActivity owner) {
        this.owner = owner;
    }
}
