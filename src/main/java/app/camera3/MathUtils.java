package app.camera3;

import android.hardware.camera2.CameraMetadata;
import android.util.Range;
import android.view.OrientationEventListener;

import app.camera.ui.RecordSizeFilter;
import app.camera2.CameraFilterPredicate;
import app.camera2.CameraInfo;
import app.camera2.SizeFilter;
import app.ui.AppUtils;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.model.Camera1Parameters;
import com.ralmerel.camera.model.Camera2Parameters;
import com.ralmerel.camera.model.CameraParameters;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class MathUtils {
  // Offsets the coordinate by half the size; past the -1000..1000 edge the offset is taken from that edge
  public static int clampAreaCoordinate(int coordinate, int size) {
    // Integer halving drops the remainder. With size 300: coordinate 900 gives 1050 > 1000, so
    // 850; coordinate -900 gives -850; coordinate 100 gives -50.
    int abs = Math.abs(coordinate), half = size / 2;
    if (abs + half > 1000) {
      return (coordinate > 0) ? 1000 - half : -1000 + half;
    }
    return coordinate - half;
  }

  /**
   * A null list gives an empty list, never null.
   */
  public static ArrayList<ImageSize> toImageSizes(List<android.hardware.Camera.Size> sizes) {
    if (sizes == null) return new ArrayList<>();
    ArrayList<ImageSize> result = new ArrayList<>();
    for (android.hardware.Camera.Size size : sizes) {
      result.add(new ImageSize(size.width, size.height));
    }
    // sorting by reverse to get highest resolutions first
    result.sort(Collections.reverseOrder(new AreaComparator()));
    return result;
  }

  public static ArrayList<ImageSize> toImageSizesArray(android.util.Size[] sizes) {
    if (sizes == null) return new ArrayList<>();
    ArrayList<ImageSize> result = new ArrayList<>();
    for (android.util.Size size : sizes) {
      result.add(new ImageSize(size.getWidth(), size.getHeight()));
    }
    // Like toImageSizes, the result is sorted largest area first.
    result.sort(Collections.reverseOrder(new AreaComparator()));
    return result;
  }

  public static ArrayList<RecordSize> toRecordSizes(List<android.hardware.Camera.Size> recordDescs) {
    if (recordDescs == null) return new ArrayList<>();
    ArrayList<RecordSize> sizes = new ArrayList<>();
    for (android.hardware.Camera.Size recordDesc : recordDescs) {
      // Only sizes whose dimensions are a key of RecordSize.presets are kept, each with the same
      // fixed 30, 30 arguments.
      if (RecordSize.presets.containsKey(new ImageSize(recordDesc.width, recordDesc.height))) {
        sizes.add(new RecordSize(recordDesc.width, recordDesc.height, 30, 30));
      }
    }
    sizes.sort(Collections.reverseOrder(new AreaComparator()));
    return sizes;
  }

  // Snaps the device orientation to a multiple of 90 degrees and adds it to the sensor orientation
  public static int computeRotation(int deviceRot, int sensorOrientation) {
    // An unknown orientation gives 0 whatever the sensor orientation is.
    if (deviceRot == OrientationEventListener.ORIENTATION_UNKNOWN) {
      return 0;
    }
    int rotation = 0;

    int round = 0;
    // Values up to 45, and above 315, fall to 0. For example, 46 gives 90, 136 gives 180, 226
    // gives 270 and 316 gives 0.
    if (deviceRot > 45) {
      if (deviceRot <= 135) {
        round = 1;
      } else if (deviceRot <= 225) {
        round = 2;
      } else if (deviceRot <= 315) {
        round = 3;
      }
    }
    switch (round) {
      case 0: {
        rotation = 0;
        break;
      }
      case 1: {
        rotation = 90;
        break;
      }
      case 2: {
        rotation = 180;
        break;
      }
      case 3: {
        rotation = 270;
        break;
      }
    }
    // Subtracting a negative adds the rotation. For example, sensor 90 with device 270 gives (90 +
    // 270 + 360) % 360 = 0, and sensor 270 with device 180 gives 90.
    return (sensorOrientation - -rotation + 360) % 360;
  }

  // Largest choice that passes the filter for filterSize and the limit from previewDims (capped at 1920x1080), else the first choice
  public static ImageSize chooseOptimalSize(List<? extends ImageSize> choices, ImageSize filterSize, ImageSize previewDims) {
    List<ImageSize> choicesByRatio = choices.parallelStream().filter(new SizeFilter(filterSize, 1)).collect(Collectors.toList());
    ImageSize fullHd = new ImageSize(1920, 1080);
    // Only the width is compared with 1920. The longer side of the chosen limit becomes maxWidth
    // and the shorter side becomes maxHeight.
    ImageSize limit = (previewDims.width < 1920 ? previewDims : fullHd);
    int maxWidth = Math.max(limit.width, limit.height);
    int maxHeight = Math.min(limit.width, limit.height);

    List<ImageSize> choicesSorted = choicesByRatio.stream()
            .sorted(new AreaComparator().reversed()).collect(Collectors.toList());

    // The fallback is the first element of the unfiltered, unsorted choices, so an empty choices
    // list throws here when nothing passes.
    return choicesSorted
            .stream()
            .filter(new SizeLimitPredicate(maxWidth, maxHeight))
            .findFirst().orElse(choices.get(0));
  }

  @SuppressWarnings("rawtypes")
  public static ArrayList rangeToList(Range range) {
    ArrayList list = new ArrayList();
    // The result holds lower then upper, or nothing when the range or either bound is null.
    if (range == null || range.getUpper() == null || range.getLower() == null) return list;
    list.add(range.getLower());
    list.add(range.getUpper());
    return list;
  }

  /**
   * Most fields are static, so they describe whichever camera was last passed to updateFrom. Only
   * back and front belong to an instance.
   */
  public static final class CameraSupport {
    public static CameraConstants.FLASH_TYPE flashType = CameraConstants.FLASH_TYPE.NONE;
    public final boolean back;
    public final boolean front;
    public static boolean zoomSupported = false;
    public static boolean hasAutoExposure = false;
    public static boolean hasHdr = false;
    public static boolean hasStabilization = false;
    public static boolean frontWideAngle;
    public static boolean backWideAngle;
    public static boolean isCamera1 = false;
    public static boolean hasFpsList;
    public static List<Integer> supportedFps = null;
    public static float maxFps;
    public static Float zoom;
    /**
     * Whether the HDR toggle is offered: the camera takes exposure-compensated frames (Camera2).
     */
    public static boolean overlaySupported = false;
    /**
     * Whether a tap on the preview can set the focus area.
     */
    public static boolean focusSupported = false;

    public CameraSupport(Collection<CameraInfo> cameras) {
      back = cameras.stream().anyMatch(new RecordSizeFilter(1));
      front = cameras.stream().anyMatch(new FrontLensPredicate());
      // Each side counts as wide-angle when more than one camera matches that side's predicate.
      // This overwrites the static flags.
      backWideAngle = cameras.stream().filter(new CameraFilterPredicate(2)).count() > 1L;
      frontWideAngle = cameras.stream().filter(new RecordSizeFilter(2)).count() > 1L;
    }

    /**
     * Each call overwrites flash, zoom, fps, HDR and stabilization state with values from this
     * camera.
     */
    public static void updateFrom(CameraInfo cameraInfo) {
      CameraParameters p = cameraInfo.parameters;
      // A real flash takes precedence. A regular front camera without one gets SCREEN_2, and any
      // other camera gets NONE.
      if (p.isFlashSupported()) {
        flashType = CameraConstants.FLASH_TYPE.REAL;
      }
      else if (cameraInfo.cameraType.equals(CameraConstants.CAMERA_TYPE.REGULAR)
              && cameraInfo.lensFacing.equals(CameraConstants.LENS_FACING_FRONT)) {
        flashType = CameraConstants.FLASH_TYPE.SCREEN_2;
      }
      else {
        flashType = CameraConstants.FLASH_TYPE.NONE;
      }

      zoomSupported = p.isZoomSupported();
      hasAutoExposure = AppUtils.contains(p.getExposureModes(), 1);

      supportedFps = p.getSupportedFps();
      maxFps = p.getMaxFps();
      // A null or empty fps list counts as no list.
      hasFpsList = supportedFps != null && !supportedFps.isEmpty();

      hasHdr = AppUtils.contains(p.getSceneModes(), 0) && AppUtils.contains(p.getFlashModes(), 2);
      hasStabilization = AppUtils.contains(p.getFlashModes(), 1);

      p.getSupportedZoomRatios();

      // A null zoom is stored as 0.
      zoom = p.getZoom() == null ? 0f : p.getZoom();
      isCamera1 = cameraInfo.parameters instanceof Camera1Parameters;
      Capabilities.update(p);
      overlaySupported = !isCamera1 && Capabilities.exposureRange.size() == 2
              && Capabilities.exposureRange.get(0) < Capabilities.exposureRange.get(1);
      focusSupported = isCamera1 ? ((Camera1Parameters) p).getMaxFocusAreas() > 0
              : ((Camera2Parameters) p).maxRegionsAf != null && ((Camera2Parameters) p).maxRegionsAf > 0;
      Settings.focusEnabled = focusSupported;
      final List<Float> lenses = p.getLenses();

      // a first lens value below 1 marks a wide-angle lens on that side
      if (lenses != null && !lenses.isEmpty()) {
        if (lenses.get(0) < 1) {
          // This can only turn a wide-angle flag on; only the constructor sets it back to false.
          if (Objects.equals(cameraInfo.lensFacing, CameraConstants.LENS_FACING_BACK)) {
            backWideAngle = true;
          }
          else {
            frontWideAngle = true;
          }
        }
      }

    }

    /**
     * Any facing other than front or back gives false.
     */
    public static boolean isWideAngle(int lensFacing) {
      if (lensFacing == CameraConstants.LENS_FACING_FRONT) return frontWideAngle;
      if (lensFacing == CameraConstants.LENS_FACING_BACK) return backWideAngle;
      return false;
    }
  }

  /**
   * Whether a camera mode shows the photo/video switch beside the capture button: only the basic
   * mode (picker position 1) records video.
   */
  public static boolean isModeEnabled(int mode) {
    return mode == 1;
  }

  /**
   * Manual controls of the camera last passed to CameraSupport.updateFrom, read by the Pro mode.
   */
  public static final class Capabilities {
    /**
     * Lowest and highest exposure compensation step; empty when there is none.
     */
    public static List<Integer> exposureRange = new ArrayList<>();
    public static float exposureStep = 0f;
    public static boolean manualFocus = false;
    /**
     * The closest focus distance in diopters (0 for a fixed-focus lens).
     */
    public static Float focusRange = 0f;
    public static boolean manualWb = false;

    static void update(CameraParameters p) {
      exposureRange = new ArrayList<>();
      exposureStep = 0f;
      manualFocus = false;
      focusRange = 0f;
      manualWb = false;
      if (p instanceof Camera2Parameters) {
        Camera2Parameters c = (Camera2Parameters) p;
        if (c.exposureCompensationRange != null) {
          exposureRange.addAll(c.exposureCompensationRange);
        }
        exposureStep = c.exposureCompensationStep;
        manualFocus = AppUtils.contains(c.capabilities, CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) && c.minFocusDistance != null && c.minFocusDistance > 0;
        focusRange = c.minFocusDistance == null ? 0f : c.minFocusDistance;
        manualWb = AppUtils.contains(c.capabilities, CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING);
      }
    }
  }

  /**
   * Preview behaviour that follows the camera: tap-to-focus is on only when the camera supports it.
   */
  public static final class Settings {
    public static boolean focusEnabled = false;
  }
}
