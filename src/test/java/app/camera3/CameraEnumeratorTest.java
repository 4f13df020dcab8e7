/*
 * Builds fake Camera2 characteristics with Robolectric shadows and registers three cameras with
 * the shadow CameraManager. It checks that CameraLoader.loadCameras reports facing, type, API,
 * picture, preview and video sizes for each camera. It then removes a camera and checks that
 * CameraInfoLoader.load still returns the same list, so that loader must read what was kept rather
 * than the hardware. The camera helper and BLOB are public static.
 */
package app.camera3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.Arrays;
import java.util.List;

import app.camera2.CameraInfo;
import cameras.CameraInfoLoader;
import hardware.CameraLoader;

@RunWith(RobolectricTestRunner.class)
public class CameraEnumeratorTest {

    /**
     * The HAL format of JPEG outputs (BLOB), as the stream configuration map stores them.
     */
    public static final int BLOB = 0x21;

    /**
     * A FULL camera with a 4:3 sensor of the given width, a 4.0 mm lens and a 1920x1080 preview.
     */
    public static CameraCharacteristics camera(int facing, int orientation, float sensorWidth, Size picture) {
        // Starts from empty characteristics, and each key the loaders need is set below.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        // The picture sizes are expected in the order the BLOB sizes are added here, and the
        // preview sizes come from the PRIVATE outputs.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(BLOB, picture)
                .addOutputSize(BLOB, new Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080))
                .addOutputSize(ImageFormat.PRIVATE, new Size(1000, 750))
                .build());
        // The single 15-30 range is where the lone video size's fps[0] of 15 is expected to come
        // from.
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 30)});
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{4.0f});
        // A height of three quarters of the width keeps every sensor 4:3.
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(sensorWidth, sensorWidth * 3 / 4));
        return characteristics;
    }

    @Test
    public void listsEachCameraWithFacingTypeAndSizesForBothScreens() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Field of view 2·atan(3.6 / 8) = 48.5° for the regular lens, 2·atan(9.6 / 8) = 100° for the wide one.
        shadowOf(manager).addCamera("0", camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(4000, 3000)));
        // The front camera gets its own picture size so its parameters can be recognised in the
        // kept list.
        shadowOf(manager).addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(2000, 1500)));
        // Differs from camera "0" only in sensor width and picture size, and is expected to be
        // reported as ULTRA_WIDE.
        shadowOf(manager).addCamera("2", camera(CameraMetadata.LENS_FACING_BACK, 90, 9.6f, new Size(3000, 2250)));

        List<CameraInfo> cameras = new CameraLoader(context).loadCameras();

        assertEquals(Arrays.asList(
                new CameraInfo(CameraConstants.LENS_FACING_BACK, CameraConstants.CAMERA_TYPE.REGULAR),
                new CameraInfo(CameraConstants.LENS_FACING_FRONT, CameraConstants.CAMERA_TYPE.REGULAR),
                new CameraInfo(CameraConstants.LENS_FACING_BACK, CameraConstants.CAMERA_TYPE.ULTRA_WIDE)), cameras);
        assertEquals("2", cameras.get(2).cameraId);
        assertEquals(2, cameras.get(0).cameraApi);
        // Picture sizes come back in the order they were added, largest first here.
        assertEquals(Arrays.asList(new ImageSize(4000, 3000), new ImageSize(640, 480)), cameras.get(0).parameters.getPictureSizes());
        assertEquals(Arrays.asList(new ImageSize(1920, 1080), new ImageSize(1000, 750)), cameras.get(1).parameters.getPreviewSizes());
        List<RecordSize> videoSizes = cameras.get(1).parameters.getVideoSizes();
        // Two PRIVATE sizes exist, but only one video size is expected, named FHD.
        assertEquals(1, videoSizes.size());
        assertEquals("FHD", videoSizes.get(0).getPresetName());
        assertEquals(15, videoSizes.get(0).fps[0]);

        // The settings screen reads the list the camera screen kept.
        shadowOf(manager).removeCamera("2");
        // Camera "2" is gone from the manager, yet the loaded list must still equal all three
        // cameras.
        List<CameraInfo> kept = new CameraInfoLoader(context).load();
        assertEquals(cameras, kept);
        // The front camera's own 2000x1500 picture size shows each camera's parameters were kept
        // separately.
        assertEquals(Arrays.asList(new ImageSize(2000, 1500), new ImageSize(640, 480)), kept.get(1).parameters.getPictureSizes());
    }
}
