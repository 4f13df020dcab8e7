package com.ralmerel.camera.model;

import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.util.List;

/**
 * What a camera offers, read once when the cameras are listed. The JSON form of the camera list
 * keeps the concrete class's simple name in "type", which CameraParametersDeserializer reads back.
 */
public abstract class CameraParameters {
    /**
     * Set from the runtime class on construction, for example "Camera2Parameters". Renaming a
     * subclass breaks reading back a stored camera list.
     */
    public String type = getClass().getSimpleName();

    public abstract boolean isFlashSupported();

    public abstract boolean isZoomSupported();

    public abstract int[] getExposureModes();

    public abstract int[] getSceneModes();

    public abstract int[] getFlashModes();

    /**
     * The highest frame rate of each supported range.
     */
    public abstract List<Integer> getSupportedFps();

    /**
     * Starts at 0, so an empty fps list gives 0; supported fps 15, 30 and 24 give 30.0.
     */
    public float getMaxFps() {
        int max = 0;
        for (int fps : getSupportedFps()) max = Math.max(max, fps);
        return max;
    }

    public abstract List<Float> getSupportedZoomRatios();

    public abstract Float getZoom();

    /**
     * The zoom ratio range; a first value below 1 means the camera also reaches a wide-angle lens.
     */
    public abstract List<Float> getLenses();

    /**
     * Still-picture sizes, largest first; the "TYPE_facing" setting is an index into this list.
     */
    public abstract List<ImageSize> getPictureSizes();

    public abstract List<ImageSize> getPreviewSizes();

    /**
     * Video sizes; the "TYPE_facing_video" setting is an index into this list.
     */
    public abstract List<RecordSize> getVideoSizes();

    /**
     * The same list as getVideoSizes, which the settings screen lists.
     */
    public final List<RecordSize> getRecordSizes() {
        return getVideoSizes();
    }
}
