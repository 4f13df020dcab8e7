/*
 * Holds what Camera1 reported for a LEGACY camera and answers the shared CameraParameters
 * questions from it. The constructor stores each argument as given, and the getters return those
 * fields. getSupportedFps turns the preview fps ranges into whole frame rates. The mode-number and
 * zoom-ratio getters return null, so callers working through the base type must allow for null
 * from them.
 */
package com.ralmerel.camera.model;

import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.util.ArrayList;
import java.util.List;

/**
 * A LEGACY camera's details, read through the Camera1 API.
 */
public class Camera1Parameters extends CameraParameters {
    public final boolean zoomSupported;
    public final List<ImageSize> pictureSizes;
    public final List<ImageSize> previewSizes;
    public final int sensorOrientation;
    public final int lensFacing;
    public final int maxZoom;
    public final List<String> supportedFocusModes;
    public final List<String> supportedFlashModes;
    public final int maxFocusAreas;
    public final int maxMeteringAreas;
    public final RecordSize preferredVideoSize;
    public final List<RecordSize> videoSizes;
    public final boolean videoStabilization;
    /**
     * Preview fps ranges in thousandths of a frame per second, as Camera.Parameters gives them.
     */
    public final List<int[]> previewFpsRanges;

    public Camera1Parameters(boolean zoomSupported, List<ImageSize> pictureSizes, List<ImageSize> previewSizes,
                             int sensorOrientation, int lensFacing, int maxZoom,
                             List<String> supportedFocusModes, List<String> supportedFlashModes,
                             int maxFocusAreas, int maxMeteringAreas, RecordSize preferredVideoSize,
                             List<RecordSize> videoSizes, boolean videoStabilization, List<int[]> previewFpsRanges) {
        this.zoomSupported = zoomSupported;
        this.pictureSizes = pictureSizes;
        this.previewSizes = previewSizes;
        this.sensorOrientation = sensorOrientation;
        this.lensFacing = lensFacing;
        this.maxZoom = maxZoom;
        this.supportedFocusModes = supportedFocusModes;
        this.supportedFlashModes = supportedFlashModes;
        this.maxFocusAreas = maxFocusAreas;
        this.maxMeteringAreas = maxMeteringAreas;
        this.preferredVideoSize = preferredVideoSize;
        this.videoSizes = videoSizes;
        this.videoStabilization = videoStabilization;
        this.previewFpsRanges = previewFpsRanges;
    }

    @Override
    public boolean isFlashSupported() {
        // Only null counts as no flash; a non-null list, even an empty one, reports flash as
        // supported.
        return supportedFlashModes != null;
    }

    @Override
    public boolean isZoomSupported() {
        return zoomSupported;
    }

    /**
     * Camera1 reports no mode numbers; these three are null.
     */
    @Override
    public int[] getExposureModes() {
        return null;
    }

    @Override
    public int[] getSceneModes() {
        return null;
    }

    @Override
    public int[] getFlashModes() {
        return null;
    }

    /**
     * Keeps the upper end of each range, divided by 1000 with integer division, skipping repeats
     * and keeping the order the ranges come in. For example, ranges [15000, 30000], [30000, 30000]
     * and [7500, 24000] give [30, 24]. A null list gives an empty result, for which getMaxFps
     * returns 0.
     */
    @Override
    public List<Integer> getSupportedFps() {
        ArrayList<Integer> fps = new ArrayList<>();
        if (previewFpsRanges != null) {
            for (int[] range : previewFpsRanges) {
                if (!fps.contains(range[1] / 1000)) fps.add(range[1] / 1000);
            }
        }
        return fps;
    }

    /**
     * Null here, as getLenses is too, so callers of either must handle null.
     */
    @Override
    public List<Float> getSupportedZoomRatios() {
        return null;
    }

    /**
     * Returns maxZoom widened to a float, so a maxZoom of 10 gives 10.0; getMaxZoom gives the same
     * number as an int.
     */
    @Override
    public Float getZoom() {
        return (float) maxZoom;
    }

    @Override
    public List<Float> getLenses() {
        return null;
    }

    @Override
    public List<ImageSize> getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public List<ImageSize> getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public List<RecordSize> getVideoSizes() {
        return videoSizes;
    }

    /**
     * Plain getters for the Camera1-only fields, which the CameraParameters type does not declare;
     * a caller needs a Camera1Parameters reference to reach them.
     */
    public int getMaxFocusAreas() {
        return maxFocusAreas;
    }

    public int getMaxMeteringAreas() {
        return maxMeteringAreas;
    }

    public List<String> getSupportedFocusModes() {
        return supportedFocusModes;
    }

    public List<String> getSupportedFlashModes() {
        return supportedFlashModes;
    }

    public int getSensorOrientation() {
        return sensorOrientation;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public int getMaxZoom() {
        return maxZoom;
    }
}
