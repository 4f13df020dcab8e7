/*
 * Builds the app's list of cameras from the Camera2 CameraManager and stores it as JSON in default
 * shared preferences. loadCameras walks every camera id and keeps only back- and front-facing
 * lenses. For each one, fillParameters fills a CameraInfo with Camera2 or Camera1 parameters, and
 * assignCameraType labels it before it is added to the shared cameras field. assignCameraType
 * reads that field to pair the new camera with an earlier one of the same facing and type, so it
 * must run before the camera is added. After the scan, cameras without picture or preview sizes
 * are dropped, and any camera alone on its facing is marked regular.
 */
package app.camera3;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;

import androidx.preference.PreferenceManager;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.model.Camera1Parameters;
import com.ralmerel.camera.model.Camera2Parameters;
import com.ralmerel.camera.model.CameraParameters;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;
import com.ralmerel.ultrapixellite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.camera2.Camera1Controller;
import app.camera2.CameraInfo;
import app.ui.AppUtils;

public class CameraEnumerator {
    /**
     * Rebuilt by each loadCameras call and read by assignCameraType for its pairing lookup; it is
     * null until the first loadCameras call.
     */
    public ArrayList<CameraInfo> cameras;
    /**
     * Supplies the CameraManager, the default shared preferences and the resource string used as
     * the preference key.
     */
    public final Context context;

    public CameraEnumerator(Context context) {
        this.context = context;
    }

    /**
     * Lists the preset video sizes a SurfaceTexture output supports. Each size carries the lowest
     * AE target fps lower bound across ranges and the highest fps that size reaches. A null map or
     * a null size array gives an empty list.
     */
    public static ArrayList getRecordSizesForTexture(
            StreamConfigurationMap configMap,
            Range[] ranges) {
        if (configMap == null) return new ArrayList();

        // Starts high so the first range lowers it; e.g. ranges [15,30], [7,30] and [30,30] give
        // 7, while an empty array leaves 9999.
        int lowest = 9999;

        for (Range<Integer> range : ranges) {
            lowest = Math.min(lowest, range.getLower().intValue());
        }
        // The offered SurfaceTexture sizes are the candidates; the fps ranges only feed the shared
        // lower bound.
        Size[] sizes = configMap.getOutputSizes(SurfaceTexture.class);

        if (sizes == null) return new ArrayList();

        ArrayList<RecordSize> recordSizes = new ArrayList<>();
        for (Size size : sizes) {
            ImageSize sizeObj = new ImageSize(size.getWidth(), size.getHeight());
            // Only sizes that are keys of RecordSize.presets are kept; other output sizes are
            // skipped.
            if (RecordSize.presets.containsKey(sizeObj)) {

                long frameDurationNanoSeconds =
                        configMap.getOutputMinFrameDuration(SurfaceTexture.class, size);

                // The minimum frame duration in nanoseconds gives the top frame rate, truncated.
                // E.g. 33,333,333 ns is 0.0333 s, so 1/0.0333 is about 30.0000003 and fps is 30;
                // 16,666,666 ns gives 60.
                int fps = (int) (1 / ((double) frameDurationNanoSeconds / 1000000000.0));

                RecordSize currentRecordSize = new RecordSize(size.getWidth(), size.getHeight
                        (), lowest, fps);
                // Duplicates, as decided by RecordSize.equals, are added once, keeping the first.
                if (!recordSizes.contains(currentRecordSize)) {
                    recordSizes.add(currentRecordSize);
                }
            }
        }
        return recordSizes;
    }

    /**
     * Same scan as getRecordSizesForTexture but against MediaRecorder output sizes and frame
     * durations, so the two lists can differ for the same camera.
     */
    public static ArrayList getRecordSizesForRecorder(
            StreamConfigurationMap configMap,
            Range[] ranges) {
        if (configMap == null) return new ArrayList();

        int lowest = 9999;
        for (Range<Integer> range : ranges) {
            lowest = Math.min(lowest, range.getLower
                    ().intValue());
        }
        Size[] sizes = configMap.getOutputSizes(MediaRecorder.class);

        if (sizes == null) return new ArrayList();

        ArrayList<RecordSize> recordSizes = new ArrayList<>();
        for (Size size : sizes) {
            ImageSize sizeObj = new ImageSize(size.getWidth(), size.getHeight());
            if (RecordSize.presets.containsKey(sizeObj)) {

                long frameDurationNanoSeconds =
                        configMap.getOutputMinFrameDuration(MediaRecorder.class, size);

                int fps = (int) (1 / ((double) frameDurationNanoSeconds / 1000000000.0));

                RecordSize currentRecordSize = new RecordSize(size.getWidth(), size.getHeight
                        (), lowest, fps);
                if (!recordSizes.contains(currentRecordSize)) {
                    recordSizes.add(currentRecordSize);
                }
            }
        }
        return recordSizes;
    }

    /**
     * Chooses the API by the hardware level name mapped through CameraConstants.hardwareLevels,
     * then stores the matching parameter object and limitedHardware flag in cameraInfo. A level
     * name outside the five cases leaves cameraApi, parameters and limitedHardware unset.
     */
    public static void fillParameters(CameraInfo cameraInfo, CameraCharacteristics characteristics, String cameraId) {
        // Holds the AE compensation step so the argument can test it for null and NaN before use;
        // either case passes 0.0F.
        Rational exposureStep;
        // LEGACY devices go through the Camera1 API, the other hardware levels through Camera2.
        switch (CameraConstants.hardwareLevels.get(characteristics.get(CameraCharacteristics
                .INFO_SUPPORTED_HARDWARE_LEVEL))) {
            case "EXTERNAL":
            case "LEVEL_3":
            case "FULL":
                cameraInfo.cameraApi = 2;
                // The two size arrays come from the JPEG and SurfaceTexture outputs of the stream
                // map. The zoom ratio range is read only when SDK_INT is above 29; otherwise null
                // is passed.
                cameraInfo.parameters = new Camera2Parameters(
                        characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM),
                        characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),
                        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE),
                        MathUtils.toImageSizesArray(characteristics.get(CameraCharacteristics
                                .SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat
                                .JPEG)),
                        MathUtils.toImageSizesArray(characteristics.get(CameraCharacteristics
                                .SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes
                                (SurfaceTexture.class)),
                        characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES),
                        characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE),
                        characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF),
                        characteristics.get(CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES),
                        characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION),
                        characteristics.get(CameraCharacteristics.LENS_FACING),
                        characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE),
                        characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES),
                        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION),
                        characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES),
                        characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES),
                        characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES),
                        characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES),
                        characteristics.get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES),
                        characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE),
                        MathUtils.rangeToList(characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)),
                        MathUtils.rangeToList(characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)),
                        (exposureStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)) != null && !exposureStep.isNaN() ? exposureStep.floatValue() : 0.0F,
                        characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES),
                        characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE),
                        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS),
                        MathUtils.rangeToList(characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)),
                        characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES),
                        getRecordSizesForRecorder(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP),
                                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)),
                        getRecordSizesForTexture(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP),
                                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)), Build.VERSION.SDK_INT > 29 ? MathUtils.rangeToList(characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)) : null
                );
                // EXTERNAL, LEVEL_3 and FULL share this branch and are not flagged as limited.
                cameraInfo.limitedHardware = false;
                break;

            case "LIMITED":
                cameraInfo.cameraApi = 2;
                // Builds the same Camera2Parameters as the branch above; only the limitedHardware
                // flag differs.
                cameraInfo.parameters = new Camera2Parameters(
                        characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM),
                        characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),
                        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE),
                        MathUtils.toImageSizesArray(characteristics.get(CameraCharacteristics
                                .SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat
                                .JPEG)),
                        MathUtils.toImageSizesArray(characteristics.get(CameraCharacteristics
                                .SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes
                                (SurfaceTexture.class)),
                        characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES),
                        characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE),
                        characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF),
                        characteristics.get(CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES),
                        characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION),
                        characteristics.get(CameraCharacteristics.LENS_FACING),
                        characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE),
                        characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES),
                        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION),
                        characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES),
                        characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES),
                        characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES),
                        characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES),
                        characteristics.get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES),
                        characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE),
                        MathUtils.rangeToList(characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)),
                        MathUtils.rangeToList(characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)),
                        (exposureStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)) != null && !exposureStep.isNaN() ? exposureStep.floatValue() : 0.0F,
                        characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES),
                        characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE),
                        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS),
                        MathUtils.rangeToList(characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)),
                        characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES),
                        getRecordSizesForRecorder(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP),
                                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)),
                        getRecordSizesForTexture(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP),
                                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)), Build.VERSION.SDK_INT > 29 ? MathUtils.rangeToList(characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)) : null
                );
                cameraInfo.limitedHardware = true;
                break;

            case "LEGACY":
                cameraInfo.cameraApi = 1;
                // Built from the camera id so its Camera1 parameters and camera info can be read;
                // it is closed below once every value has been copied.
                Camera1Controller cameraController = new Camera1Controller(cameraId);

                // Front facing maps to LENS_FACING_FRONT and any other facing to LENS_FACING_BACK.
                // The preferred video preview size is wrapped in a one-element list so
                // toRecordSizes can convert it, and element 0 is taken.
                CameraParameters camera1Parameters = new Camera1Parameters(
                        cameraController.parameters.isZoomSupported(),
                        MathUtils.toImageSizes(cameraController.parameters.getSupportedPictureSizes()),
                        MathUtils.toImageSizes(cameraController.parameters.getSupportedPreviewSizes()),
                        cameraController.cameraInfo.orientation,
                        cameraController.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                                CameraConstants.LENS_FACING_FRONT : CameraConstants.LENS_FACING_BACK,
                        cameraController.parameters.getMaxZoom(),
                        cameraController.parameters.getSupportedFocusModes(),
                        cameraController.parameters.getSupportedFlashModes(),
                        cameraController.parameters.getMaxNumFocusAreas(),
                        cameraController.parameters.getMaxNumMeteringAreas(),
                        MathUtils.toRecordSizes(Collections.singletonList(cameraController.parameters.getPreferredPreviewSizeForVideo
                                ())).get(0),
                        MathUtils.toRecordSizes(cameraController.parameters.getSupportedVideoSizes()),
                        cameraController.parameters.getVideoStabilization(),
                        cameraController.parameters.getSupportedPreviewFpsRange()
                );
                cameraInfo.parameters = camera1Parameters;
                cameraInfo.limitedHardware = false;
                // Runs after Camera1Parameters is built, since the constructor arguments read
                // cameraController.parameters and cameraController.cameraInfo.
                cameraController.close(null);
                break;
        }
    }

    /**
     * Replaces cameras with a fresh list, fills it, persists it and returns that same list object.
     */
    public final ArrayList<CameraInfo> loadCameras() {
        cameras = new ArrayList<>(2);

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);


        try {
            // getCameraIdList and getCameraCharacteristics can throw CameraAccessException, and
            // the catch below ends the whole scan at the first failure.
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

                // name stays null, and lensFacing is set below before any other step.
                CameraInfo cameraInfo = new CameraInfo();
                cameraInfo.cameraId = cameraId;
                cameraInfo.name = null;

                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                // External or other facings hit continue, so they get no parameters and no type,
                // and are not listed.
                if (lensFacing.equals(CameraCharacteristics.LENS_FACING_BACK)) {
                    // Camera has back lens
                    cameraInfo.lensFacing = CameraConstants.LENS_FACING_BACK;
                } else if (lensFacing.equals(CameraCharacteristics.LENS_FACING_FRONT)) {
                    // Camera has front lens
                    cameraInfo.lensFacing = CameraConstants.LENS_FACING_FRONT;
                } else
                    continue;

                // Parameters are filled before assignCameraType, and assignCameraType runs before
                // add, so the pairing lookup sees only cameras added earlier.
                fillParameters(cameraInfo, characteristics, cameraId);

                assignCameraType(cameraInfo, characteristics);

                cameras.add(cameraInfo);
            }

            // Remove cameras without output sizes
            Iterator<CameraInfo> iterator = cameras.iterator();
            // A camera is dropped when either its picture or preview size list is empty. A camera
            // whose parameters are neither Camera1Parameters nor Camera2Parameters, such as one
            // with no matching hardware level, stays.
            while (iterator.hasNext()) {
                CameraParameters params = iterator.next().parameters;
                if (params instanceof Camera1Parameters) {
                    Camera1Parameters camera1Parameters = (Camera1Parameters) params;
                    if (camera1Parameters.getPictureSizes()
                            .size() == 0
                            || camera1Parameters
                            .getPreviewSizes().size() == 0
                    ) {
                        iterator.remove();
                    }
                }

                if (params instanceof Camera2Parameters) {
                    Camera2Parameters camera2Parameters = (Camera2Parameters) params;
                    if (camera2Parameters.getPictureSizes().size() == 0
                            || camera2Parameters
                            .getPreviewSizes()
                            .size() == 0
                    ) {
                        iterator.remove();
                    }
                }
            }

            // A camera that is the only one with its lens facing is the regular type.
            for (int i = 0; i < cameras.size(); i++) {
                CameraInfo cameraInfo = cameras.get(i);
                // Runs after the removal pass, so dropped cameras do not count. The inner loop
                // counts the camera itself, so count is 1 only when no other kept camera shares
                // its facing. E.g. with one front and two back cameras, only the front one is
                // marked, overriding an ULTRA_WIDE or DEPTH label.
                int count = 0;

                for (int j = 0; j < cameras.size(); j++) {
                    CameraInfo other = cameras.get(j);
                    if (other.lensFacing.equals(cameraInfo.lensFacing)) {
                        count++;
                    }
                }
                if (count == 1)
                    cameraInfo.cameraType = CameraConstants.CAMERA_TYPE.REGULAR;
            }

        } catch (CameraAccessException e) {
            // On access failure the stack trace is printed, and the list built so far is still
            // saved and returned.
            e.printStackTrace();
        }

        // Kept as JSON, so the settings screen (CameraInfoLoader) reads the same list.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.camera_detail_list), CameraInfo.toJson(cameras)).apply();
        // apply() queues the preference write asynchronously, so the list is returned without
        // waiting for storage.
        return cameras;
    }

    /**
     * Labels cameraInfo as DEPTH, REGULAR or ULTRA_WIDE and sets fieldOfView. A camera lacking the
     * BACKWARD_COMPATIBLE capability becomes DEPTH without a field of view. A missing focal length
     * array or sensor size returns without setting a type.
     */
    public final void assignCameraType(CameraInfo cameraInfo, CameraCharacteristics characteristics) {
        if (!AppUtils.contains(characteristics.get(CameraCharacteristics
                .REQUEST_AVAILABLE_CAPABILITIES), CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)) {
            // The early return skips the field-of-view and pairing steps, so a depth camera never
            // changes another camera's type.
            cameraInfo.cameraType = CameraConstants.CAMERA_TYPE.DEPTH;
            return;
        } else {

            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            if (focalLengths == null || sensorSize == null) return;

            // When several focal lengths are listed, only the last one is used.
            float lastFocalLength = focalLengths[focalLengths.length - 1]; // the last listed focal length

            double fov;
            // Orientations 0 and 180 use the sensor height, and 90 and 270 use the width; any
            // other value throws IllegalStateException.
            switch (characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)) {
                case 0:
                    // The angle of view is 2·atan(side / (2·focal length)), turned into degrees
                    // with 180/3.14. E.g. height 3.6 mm and focal length 4.0 mm give atan(0.45) ≈
                    // 0.4229 rad, so fov ≈ 0.8458 × 180 / 3.14 ≈ 48.5.
                    fov = Math.atan(sensorSize.getHeight() / (lastFocalLength * 2)) * 2.0 * 180.0 / 3.14F;
                    cameraInfo.fieldOfView = fov;
                    break;
                case 90:
                    fov = Math.atan(sensorSize.getWidth() / (lastFocalLength * 2)) * 2.0 * 180.0 / 3.14F;
                    cameraInfo.fieldOfView = fov;
                    break;
                case 180:
                    fov = Math.atan(sensorSize.getHeight() / (lastFocalLength * 2)) * 2.0 * 180.0 / 3.14F;
                    cameraInfo.fieldOfView = fov;
                    break;
                case 270:
                    fov = Math.atan(sensorSize.getWidth() / (lastFocalLength * 2)) * 2.0 * 180.0 / 3.14F;
                    cameraInfo.fieldOfView = fov;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " +
                            characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION));
            }

            // Regular when the field of view is near 50 degrees; of two cameras with the same facing and type,
            // the one with the wider field of view becomes ultra wide.
            if (Math.abs(fov - 50.0) <= 10.0) {
                cameraInfo.cameraType = CameraConstants.CAMERA_TYPE.REGULAR;
            } else {
                cameraInfo.cameraType = CameraConstants.CAMERA_TYPE.ULTRA_WIDE;
            }

            // The probe CameraInfo carries only lens facing and type, so the match depends on
            // CameraInfo.equals; only the first matching earlier camera is relabelled.
            int indexOfSameType = cameras.indexOf(new CameraInfo(cameraInfo.lensFacing, cameraInfo.cameraType));
            if (indexOfSameType != -1)
            {
                CameraInfo sameTypeCamera = cameras.get(indexOfSameType);
                // Equal fields of view take the else branch, leaving the new camera REGULAR and
                // the earlier one ULTRA_WIDE.
                if (cameraInfo.fieldOfView > sameTypeCamera.fieldOfView) {
                    sameTypeCamera.cameraType =
                            CameraConstants.CAMERA_TYPE.REGULAR;
                    cameraInfo.cameraType =
                            CameraConstants.CAMERA_TYPE.ULTRA_WIDE;
                } else {
                    sameTypeCamera.cameraType =
                            CameraConstants.CAMERA_TYPE.ULTRA_WIDE;
                    cameraInfo.cameraType =
                            CameraConstants.CAMERA_TYPE.REGULAR;
                }
            }
        }
    }
}
