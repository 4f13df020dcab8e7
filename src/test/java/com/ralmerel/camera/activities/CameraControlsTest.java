/*
 * Tests the camera screen's filter strip, HDR toggle, pinch zoom, tap-to-focus with focus lock,
 * and pause and resume. A CameraActivityTest instance serves as the helper: before each test it
 * grants the permission, gets a back camera that zooms to 4x with one focus region plus a front
 * camera, starts in REGULAR mode and shows the preview, and after each test it tears the screen
 * down. Gestures are built from raw MotionEvents, and the main looper's clock is moved with
 * idleFor to reach the debounce and hide delays the assertions depend on.
 */
package com.ralmerel.camera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.ExposureFilter;
import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.views.PreviewInteractions;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.ui.ProcessingMode;
import app.camera3.CameraEnumeratorTest;
import app.camera2.ViewIds;

/**
 * The camera screen's filter strip, HDR switch, zoom and lifecycle, with a back and a front camera in
 * the host (given as CameraActivityTest gives them).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    /**
     * The helper's fields manager, controller and activity are the state every test here uses; it
     * is no JUnit rule, so setup and teardown call its methods directly.
     */
    public final CameraActivityTest screen = new CameraActivityTest();

    @Before
    public void startScreen() {
        screen.grantCamera();
        // A back camera that zooms up to 4x, and a front camera.
        CameraCharacteristics back = CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(640, 480));
        // Both the zoom ratio range and the max digital zoom top out at 4.
        shadowOf(back).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 4f));
        shadowOf(back).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // One focus region is allowed, so a tap can place an AF region on the preview request.
        shadowOf(back).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        // A 4000 by 3000 active array gives focus regions a sensor area to lie in.
        shadowOf(back).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(screen.manager).addCamera("0", back);
        shadowOf(screen.manager).addCamera("1", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(640, 480)));
        // The cameras must be registered before start, or the screen finds none.
        screen.start("REGULAR");
        screen.showPreviewSurface();
    }

    @After
    public void closeScreen() {
        // Without this, the activity would outlive the test.
        screen.closeScreen();
    }

    @Test
    public void theFilterStripPutsThePickedFilterOnThePreviewWithItsSliders() {
        CameraActivity activity = screen.activity;
        // filters_off opens the strip; filters_on later closes it.
        activity.findViewById(ViewIds.filters_off).performClick();
        // The list is built on the app's worker thread and shown on the main thread.
        for (int i = 0; i < 100 && activity.filterRowBottom.getChildCount() == 0; i++) {
            // Up to 100 helper idles, stopping once the bottom row has any item.
            screen.idle();
        }
        View exposure = null;
        for (int i = 0; i < activity.filterRowBottom.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) activity.filterRowBottom.getChildAt(i);
            // An item's second child is its label; if several match, the last one wins.
            if ("Exposure".contentEquals(((TextView) item.getChildAt(1)).getText())) {
                exposure = item;
            }
        }
        assertNotNull(exposure);
        exposure.performClick();
        // Picking the item sets the activity's textureFilter and fills the top row with that
        // filter's sliders.
        assertTrue(activity.textureFilter instanceof ExposureFilter);
        assertTrue(activity.filterRowTop.getChildCount() > 0);

        activity.findViewById(ViewIds.filters_on).performClick();
        // Closing the strip empties both rows.
        assertEquals(0, activity.filterRowBottom.getChildCount());
        assertEquals(0, activity.filterRowTop.getChildCount());
    }

    /**
     * Builds a two-finger spread from the pointer coordinates: one finger down, the second down,
     * four moves apart, the second up, then the first up.
     */
    private void pinchOut(View view) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int step = 0; step < actions.length; step++) {
            // Worked spread: steps 0 and 1 give 100, steps 2 to 5 give 160, 220, 280 and 340, and
            // steps 6 and 7 stay at 340, so the fingers go from 200 and 400 to -40 and 640 around
            // x = 300.
            float spread = 100 + 60 * Math.min(Math.max(step - 1, 0), 4);
            at[0].x = 300 - spread;
            at[1].x = 300 + spread;
            at[0].y = at[1].y = 500;
            // Only the first down and the last up carry one pointer; every event between them
            // carries both.
            int count = step == 0 || step == actions.length - 1 ? 1 : 2;
            // Events are 20 ms apart in event time, and the looper is advanced by the same 20 ms
            // after each one.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * step, actions[step], count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        screen.idle();
    }

    @Test
    public void hdrZoomAndTapToFocusReachTheCamera() {
        CameraActivity activity = screen.activity;
        Camera2 camera = (Camera2) activity.viewModel.cameraController;
        activity.hdrOffIcon.performClick();
        // The off icon turns HDR on and the on icon turns it off, as the icons show the current
        // state.
        assertEquals(ProcessingMode.HDR, camera.processingMode);
        activity.hdrOnIcon.performClick();
        assertTrue(camera.processingMode != ProcessingMode.HDR);

        // Two fingers spread on the preview zoom the camera and show the zoom slider at that level.
        assertEquals(View.GONE, activity.zoomSeekBar.getVisibility());
        pinchOut(activity.previewInteractions);
        // Lifting the last finger of the pinch is no tap: focus stays where it was.
        assertNull(activity.previewInteractions.focusRect);
        // The spread must raise the camera's zoom above 1.1.
        assertTrue(camera.zoom > 1.1f);
        assertEquals(View.VISIBLE, activity.zoomSeekBar.getVisibility());
        // The slider shows the camera's zoom level within 0.01.
        assertEquals(camera.zoom, activity.zoomSeekBar.getProgressFloat(), 0.01f);
        // It goes once the fingers have rested for 2.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // By 2600 ms the slider is hidden.
        assertEquals(View.GONE, activity.zoomSeekBar.getVisibility());

        screen.tap(activity.previewInteractions);
        // A plain tap does set a focus rectangle, unlike the pinch.
        assertNotNull(activity.previewInteractions.focusRect);
        // The tap reaches the camera after its short debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.idle();
        // The tap's focus region reaches the camera's preview request.
        assertNotNull(camera.previewRequest.get(CaptureRequest.CONTROL_AF_REGIONS));
    }

    /** A tap at the view's own x and y, its screen point where the view sits on the screen. */
    private static void tap(View view, float x, float y) {
        // The event is made at the screen point and offset back, so getX and getY are view-local
        // while the raw coordinates stay at the screen point.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x + at[0], y + at[1], 0);
            event.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(event);
        }
    }

    @Test
    public void theLockIconLocksFocusWhereItIsAndARejectedTapLeavesCaptureOn() {
        CameraActivity activity = screen.activity;
        PreviewInteractions preview = activity.previewInteractions;
        tap(preview, 130, 300);
        // Tapping at 130,300 in the view places the focus rectangle.
        Rect focus = preview.focusRect;
        assertNotNull(focus);
        Rect icon = preview.focusLockIcon.getBounds();
        // A tap on the center of the lock icon's bounds locks focus rather than moving it: the
        // same Rect object stays.
        tap(preview, icon.centerX(), icon.centerY());
        assertTrue(preview.focusLocked);
        assertSame(focus, preview.focusRect);
        assertTrue(activity.captureButton.isEnabled());

        // The selfie duos mode takes no tap-to-focus.
        activity.switchMode(3);
        screen.idle();
        tap(preview, 130, 300);
        // The tap is ignored in this mode, yet capture stays enabled.
        assertTrue(activity.captureButton.isEnabled());
    }

    @Test
    public void pauseReleasesTheCameraAndResumeOpensItAgain() {
        Camera2 first = (Camera2) screen.activity.viewModel.cameraController;
        // Pause and stop release the device, so the old controller's cameraDevice becomes null.
        screen.controller.pause().stop();
        screen.idle();
        assertNull(first.cameraDevice);

        // Restart, start and resume build a new controller, which opens its session once the
        // surface is announced again.
        screen.controller.restart().start().resume();
        screen.idle();
        screen.showPreviewSurface();
        Camera2 reopened = (Camera2) screen.activity.viewModel.cameraController;
        assertNotSame(first, reopened);
        assertNotNull(reopened.captureSession);
    }
}
