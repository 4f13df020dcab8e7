/*
 * Checks that a list of camera descriptions survives being written to JSON text by
 * CameraInfo.toJson and read back by CameraInfo.fromJson. The list mixes one entry carrying
 * Camera2Parameters with one carrying Camera1Parameters, so the reader has to rebuild each entry
 * with its own parameters class. A second test gives a hand-written list whose number field holds
 * a non-integer string. A third checks how the shared Gson from CameraInfo.gson() writes a
 * Camera.Area and reads it back.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Size;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.model.Camera1Parameters;
import com.ralmerel.camera.model.Camera2Parameters;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraListJsonTest {

    @Test
    public void cameraListRoundTripsWithEachParametersClass() {
        CameraInfo back = new CameraInfo(CameraConstants.LENS_FACING_BACK, CameraConstants.CAMERA_TYPE.REGULAR);
        back.cameraId = "0";
        back.cameraApi = 2;
        back.fieldOfView = 48.5;
        // The constructor is positional, so the values are chosen to differ from one another. For
        // example, the two record-size lists differ, which lets the assertion on getRecordSizes
        // below tell them apart.
        back.parameters = new Camera2Parameters(4f, new int[]{0, 1, 4}, true,
                Arrays.asList(new ImageSize(4000, 3000), new ImageSize(1920, 1080)),
                Collections.singletonList(new ImageSize(1920, 1080)), new int[]{1}, 1, 1, null, 90,
                CameraConstants.LENS_FACING_BACK, new Rect(0, 0, 4000, 3000), null, null, null, null, null,
                new int[]{0, 18}, null, new Size(4000, 3000), Arrays.asList(100, 3200), Arrays.asList(-12, 12),
                1f / 6, new int[]{0, 1}, 10f, new float[]{4.2f}, Arrays.asList(1000L, 1000000000L),
                new int[]{0, 1}, Collections.singletonList(new RecordSize(1920, 1080, 15, 30)),
                Collections.singletonList(new RecordSize(1280, 720, 15, 60)), Arrays.asList(0.6f, 8f));
        CameraInfo front = new CameraInfo(CameraConstants.LENS_FACING_FRONT, CameraConstants.CAMERA_TYPE.REGULAR);
        front.cameraId = "1";
        front.cameraApi = 1;
        // Flash modes are passed as null so the reader can be checked to keep a null list null.
        front.parameters = new Camera1Parameters(false, Collections.singletonList(new ImageSize(640, 480)),
                Collections.singletonList(new ImageSize(640, 480)), 270, CameraConstants.LENS_FACING_FRONT, 0,
                Collections.singletonList("fixed"), null, 0, 0, new RecordSize(640, 480, 30, 30),
                Collections.singletonList(new RecordSize(640, 480, 30, 30)), false,
                Collections.singletonList(new int[]{15000, 30000}));

        // Both casts below depend on the reader restoring each entry's concrete parameters class;
        // a wrong class would fail with ClassCastException.
        List<CameraInfo> read = CameraInfo.fromJson(CameraInfo.toJson(Arrays.asList(back, front)));

        assertEquals(Arrays.asList(back, front), read);
        Camera2Parameters p2 = (Camera2Parameters) read.get(0).parameters;
        assertEquals("0", read.get(0).cameraId);
        // A delta of 0 needs 48.5 to come back exactly, which a decimal double in JSON does.
        assertEquals(48.5, read.get(0).fieldOfView, 0);
        assertEquals(Integer.valueOf(90), p2.sensorOrientation);
        assertEquals(new Rect(0, 0, 4000, 3000), p2.activeArraySize);
        assertEquals(new Size(4000, 3000), p2.pixelArraySize);
        assertEquals(((Camera2Parameters) back.parameters).getPictureSizes(), p2.getPictureSizes());
        assertEquals(Collections.singletonList(new RecordSize(1280, 720, 15, 60)), p2.getRecordSizes());
        assertEquals(Arrays.asList(-12, 12), p2.exposureCompensationRange);
        // Both values fit in an int, yet the list must come back holding Long elements, because
        // Integer.equals(Long) is false.
        assertEquals(Arrays.asList(1000L, 1000000000L), p2.exposureTimeRange);
        assertEquals(0.6f, p2.getLenses().get(0), 0);
        assertTrue(p2.isFlashSupported() && p2.isZoomSupported());
        Camera1Parameters p1 = (Camera1Parameters) read.get(1).parameters;
        assertEquals(270, p1.getSensorOrientation());
        assertEquals(Collections.singletonList("fixed"), p1.getSupportedFocusModes());
        // A null list has to stay null and must not become an empty list.
        assertNull(p1.getSupportedFlashModes());
        assertEquals(Collections.singletonList(30), p1.getSupportedFps());
    }

    @Test
    public void unreadableNumberInTheListBecomesZero() {
        // lensFacing holds "4.5", which is not an integer. It is expected to read as 0 while
        // cameraId in the same entry is still read, so the entry is kept.
        ArrayList<CameraInfo> read = CameraInfo.fromJson("[{\"cameraId\":\"2\",\"lensFacing\":\"4.5\"}]");

        assertEquals(Integer.valueOf(0), read.get(0).lensFacing);
        assertEquals("2", read.get(0).cameraId);
    }

    @Test
    public void aCameraAreaRoundTripsAsAnArrayOfFive() {
        Camera.Area area = new Camera.Area(new Rect(-100, -50, 200, 300), 1000);

        String json = CameraInfo.gson().toJson(area);

        // The Rect has left -100, top -50, right 200 and bottom 300, so the array order is left,
        // bottom, right, top, weight.
        assertEquals("[-100,300,200,-50,1000]", json);
        assertEquals(area, CameraInfo.gson().fromJson(json, Camera.Area.class));
    }
}
