/*
 * Holds a camera's Camera2 characteristics and maps them onto the shared CameraParameters
 * questions. The constructor stores each argument as given, and most getters return a field
 * directly. Several getters reuse a field under another name: getExposureModes gives the
 * capability list and getFlashModes the video stabilisation modes. getLenses and
 * getSupportedZoomRatios both give the zoom ratio range, and getVideoSizes (and so getRecordSizes)
 * gives the texture sizes rather than recorderSizes. isFlashSupported and isZoomSupported turn
 * nullable keys into plain booleans, and getSupportedFps derives whole frame rates from the
 * texture sizes.
 */
package com.ralmerel.camera.model;

import android.graphics.Rect;
import android.util.Size;

import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's details as CameraCharacteristics gives them, in the order CameraEnumerator reads them.
 * Keys the device does not report are null.
 */
public class Camera2Parameters extends CameraParameters {
    /**
     * Null when the device does not report the key; isZoomSupported treats that as no zoom.
     */
    public final Float maxDigitalZoom;
    public final int[] afModes;
    /**
     * Boxed so that an unreported key stays null, which isFlashSupported counts as no flash.
     */
    public final Boolean flashAvailable;
    public final List<ImageSize> pictureSizes;
    public final List<ImageSize> previewSizes;
    public final int[] awbModes;
    public final Integer maxRegionsAe;
    public final Integer maxRegionsAf;
    public final int[] hotPixelModes;
    public final Integer sensorOrientation;
    /**
     * CameraCharacteristics.LENS_FACING, whose values CameraConstants shares.
     */
    public final Integer lensFacing;
    public final Rect activeArraySize;
    public final int[] faceDetectModes;
    public final int[] opticalStabilizationModes;
    public final int[] antibandingModes;
    public final int[] noiseReductionModes;
    public final int[] edgeModes;
    public final int[] sceneModes;
    public final int[] aberrationModes;
    public final Size pixelArraySize;
    public final List<Integer> sensitivityRange;
    public final List<Integer> exposureCompensationRange;
    /**
     * A primitive, so unlike the boxed fields it cannot carry the null of an unreported key.
     */
    public final float exposureCompensationStep;
    public final int[] capabilities;
    public final Float minFocusDistance;
    public final float[] focalLengths;
    public final List<Long> exposureTimeRange;
    public final int[] videoStabilizationModes;
    /**
     * getVideoSizes and getSupportedFps both read textureSizes instead of this list.
     */
    public final List<RecordSize> recorderSizes;
    /**
     * Sizes of the preview texture that are video presets; the app records from the preview.
     */
    public final List<RecordSize> textureSizes;
    /**
     * Returned by both getSupportedZoomRatios and getLenses, so one null or one range answers
     * both.
     */
    public final List<Float> zoomRatioRange;

    public Camera2Parameters(Float maxDigitalZoom, int[] afModes, Boolean flashAvailable,
                             List<ImageSize> pictureSizes, List<ImageSize> previewSizes, int[] awbModes,
                             Integer maxRegionsAe, Integer maxRegionsAf, int[] hotPixelModes,
                             Integer sensorOrientation, Integer lensFacing, Rect activeArraySize,
                             int[] faceDetectModes, int[] opticalStabilizationModes, int[] antibandingModes,
                             int[] noiseReductionModes, int[] edgeModes, int[] sceneModes, int[] aberrationModes,
                             Size pixelArraySize, List<Integer> sensitivityRange,
                             List<Integer> exposureCompensationRange, float exposureCompensationStep,
                             int[] capabilities, Float minFocusDistance, float[] focalLengths,
                             List<Long> exposureTimeRange, int[] videoStabilizationModes,
                             List<RecordSize> recorderSizes, List<RecordSize> textureSizes,
                             List<Float> zoomRatioRange) {
        this.maxDigitalZoom = maxDigitalZoom;
        this.afModes = afModes;
        this.flashAvailable = flashAvailable;
        this.pictureSizes = pictureSizes;
        this.previewSizes = previewSizes;
        this.awbModes = awbModes;
        this.maxRegionsAe = maxRegionsAe;
        this.maxRegionsAf = maxRegionsAf;
        this.hotPixelModes = hotPixelModes;
        this.sensorOrientation = sensorOrientation;
        this.lensFacing = lensFacing;
        this.activeArraySize = activeArraySize;
        this.faceDetectModes = faceDetectModes;
        this.opticalStabilizationModes = opticalStabilizationModes;
        this.antibandingModes = antibandingModes;
        this.noiseReductionModes = noiseReductionModes;
        this.edgeModes = edgeModes;
        this.sceneModes = sceneModes;
        this.aberrationModes = aberrationModes;
        this.pixelArraySize = pixelArraySize;
        this.sensitivityRange = sensitivityRange;
        this.exposureCompensationRange = exposureCompensationRange;
        this.exposureCompensationStep = exposureCompensationStep;
        this.capabilities = capabilities;
        this.minFocusDistance = minFocusDistance;
        this.focalLengths = focalLengths;
        this.exposureTimeRange = exposureTimeRange;
        this.videoStabilizationModes = videoStabilizationModes;
        this.recorderSizes = recorderSizes;
        this.textureSizes = textureSizes;
        this.zoomRatioRange = zoomRatioRange;
    }

    @Override
    public boolean isFlashSupported() {
        // Boolean.TRUE.equals treats null like false, so an unreported key never reaches an
        // unboxing NullPointerException.
        return Boolean.TRUE.equals(flashAvailable);
    }

    @Override
    public boolean isZoomSupported() {
        // The null check comes first so that the unboxing comparison never sees null. Null and 1.0
        // give false, and 4.0 gives true.
        return maxDigitalZoom != null && maxDigitalZoom > 1f;
    }

    /**
     * The capabilities: MANUAL_SENSOR (1) allows manual exposure.
     */
    @Override
    public int[] getExposureModes() {
        return capabilities;
    }

    @Override
    public int[] getSceneModes() {
        return sceneModes;
    }

    /**
     * The video stabilisation modes: ON (1) stabilises.
     */
    @Override
    public int[] getFlashModes() {
        return videoStabilizationModes;
    }

    /**
     * Takes the second fps value of each texture size, skipping repeats and keeping first-seen
     * order. For example, presets with fps [30, 30], [15, 30] and [60, 60] give [30, 60].
     * textureSizes must not be null, since the loop reads it directly, and each fps array needs at
     * least two entries.
     */
    @Override
    public List<Integer> getSupportedFps() {
        ArrayList<Integer> fps = new ArrayList<>();
        for (RecordSize size : textureSizes) {
            if (!fps.contains(size.fps[1])) fps.add(size.fps[1]);
        }
        return fps;
    }

    @Override
    public List<Float> getSupportedZoomRatios() {
        return zoomRatioRange;
    }

    @Override
    public Float getZoom() {
        // The maximum digital zoom as reported, or null when the key is missing.
        return maxDigitalZoom;
    }

    @Override
    public List<Float> getLenses() {
        return zoomRatioRange;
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
        // The texture sizes, so the "TYPE_facing_video" index counts positions in textureSizes.
        return textureSizes;
    }
}
