/*
 * Touch handler for the capture button. It tells apart a short tap, a long press, and a sideways
 * drag toward the video side controls. ACTION_DOWN records the time and the finger offset,
 * ACTION_MOVE drags the button after 220 ms, and ACTION_UP snaps it back and decides what the
 * gesture did. A drag that ends near the side controls, or a press held past the threshold, either
 * stops a running recording or switches between photo and video. A plain tap captures at once or
 * starts a 3- or 10-second countdown. The pressed, dragLocked, touchStartTime and touchOffset
 * holders are passed in, so their state lasts across events.
 */
package app.camera.callbacks;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.camera.constants.CameraConstants;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.ui.AppUtils;
import app.camera2.CameraViewModel;
import app.camera2.DrawableResources;
import countdown.CountdownTickRunnable;
import tasks.TaskRunner;
import preview.ScaleState;
import app.camera.ui.DualCameraFragment;
import app.camera3.MathUtils;

public final class RecordTouchListener implements View.OnTouchListener {
    public final CameraActivity activity;
    /**
     * dragLimit is how far past the left edge of the side controls the button may be dragged.
     */
    public final int dragLimit;
    /**
     * dragSlop is how far short of the side controls' left edge still counts as reaching them.
     */
    public final int dragSlop;
    /**
     * Set during a drag when the button is near the side controls. It is read and cleared on
     * ACTION_UP.
     */
    public final AtomicBoolean dragLocked;
    public final int dragY;
    public final int dragStartX;
    /**
     * Index 0 holds the button's x minus the finger's raw x from ACTION_DOWN. Adding it to later
     * raw x values gives the button's new x.
     */
    public final float[] touchOffset;
    public final TextView countdownText;
    /**
     * Stays true for a tap. It becomes false once a move comes after the 220 ms threshold.
     */
    public final AtomicBoolean pressed;
    public final AtomicLong touchStartTime;

    public RecordTouchListener(
            CameraActivity cameraActivity, AtomicLong touchStartTime, float[] touchOffset, AtomicBoolean pressed,
            int dragStartX, int dragLimit, int dragSlop, AtomicBoolean dragLocked, int dragY, TextView countdownText) {
        this.activity = cameraActivity;
        this.touchStartTime = touchStartTime;
        this.touchOffset = touchOffset;
        this.pressed = pressed;
        this.dragStartX = dragStartX;
        this.dragLimit = dragLimit;
        this.dragSlop = dragSlop;
        this.dragLocked = dragLocked;
        this.dragY = dragY;
        this.countdownText = countdownText;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CameraActivity cameraActivity = this.activity;
        int action = motionEvent.getAction();
        boolean handled = true;
        if (action != MotionEvent.ACTION_DOWN) {
            AtomicBoolean dragLocked = this.dragLocked;
            int dragY = this.dragY;
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    handled = false;
                } else if (!cameraActivity.stateFlag) {
                    AtomicLong touchStartTime = this.touchStartTime;
                    // Moves within 220 ms of the press keep it a tap. Later moves drag the button
                    // and clear pressed.
                    if (System.currentTimeMillis() - touchStartTime.get() > 220) {
                        this.pressed.set(false);
                        float[] touchOffset = this.touchOffset;
                        float rawX = motionEvent.getRawX() + touchOffset[0];
                        // The button only follows the finger while its new x is right of the
                        // capture button's left edge.
                        if (rawX > cameraActivity.captureButton.getLeft()) {
                            float dragEdge = ((float) this.dragStartX) + rawX;
                            if (dragEdge <= ((float) cameraActivity.videoSideControls.getLeft()) + this.dragLimit) {
                                // Example: with dragStartX 0, side controls left at 800, dragSlop
                                // 50 and dragLimit 100, a move is applied for edges up to 900, and
                                // dragLocked is true for edges from 750 to 900.
                                dragLocked.set(dragEdge >= ((float) cameraActivity.videoSideControls.getLeft()) - this.dragSlop);
                                // A duration of 0 moves the button at once, and its y stays fixed
                                // at dragY.
                                view.animate().x(rawX).y((float) dragY).setDuration(0).start();
                            }
                        }
                    } else {
                        this.pressed.set(true);
                    }
                }
            } else {
                this.touchOffset[0] = 0.0f;
                // On release the button animates back to its home translation over 100 ms.
                view.animate().translationX(0.0f).y((float) dragY).setDuration(100).start();
                // A drag to the side controls, or a press held past the threshold, goes here.
                // Otherwise the gesture was a tap.
                if (dragLocked.get() || !this.pressed.get()) {
                    // A visible stop button means a recording is running, so this gesture stops
                    // and saves it. Otherwise it switches capture mode.
                    if (cameraActivity.stopRecordingButton.getVisibility() == View.VISIBLE) {
                        BaseCameraActivity.fadeOutAndHide(cameraActivity.stopRecordingButton);
                        BaseCameraActivity.fadeIn(cameraActivity.switchToPhotoButton);
                        // The camera switch is not restored for DualCameraFragment cameras.
                        if (!(CameraViewModel.currentCamera instanceof DualCameraFragment)) {
                            BaseCameraActivity.fadeIn(cameraActivity.switchCameraButton);
                        }
                        BaseCameraActivity.fadeIn(cameraActivity.capturedImagePreview);
                        if (MathUtils.CameraSupport.isWideAngle(cameraActivity.cameraId) && !cameraActivity.listenersAttached.get()) {
                            BaseCameraActivity.fadeIn(cameraActivity.filterPlaceholder);
                        }
                        cameraActivity.modesRecycler.setEnabled(true);
                        ScaleState scaleState = cameraActivity.previewInteractions.scaleState;
                        if (scaleState != null) {
                            scaleState.enabled = true;
                        }
                        // The video is saved before the recording flag and chronometer are reset.
                        CameraViewModel.currentCamera.saveRecordedVideo();
                        cameraActivity.recording = false;
                        cameraActivity.captureButton.setImageResource(DrawableResources.record_btn);
                        cameraActivity.recordHolder.setVisibility(View.GONE);
                        // The chronometer base is reset to now before stopping, so it reads zero
                        // for the next recording.
                        cameraActivity.recordChronometer.setBase(SystemClock.elapsedRealtime());
                        cameraActivity.recordChronometer.stop();
                        cameraActivity.recordedOffset = 0;
                        cameraActivity.recordIndicator.clearAnimation();
                        cameraActivity.iconAnimations = null;
                        // When ads are shown and a loader exists, a new ad request is made after
                        // each recording ends.
                        if (AppUtils.areAdsShown(cameraActivity)) {
                            AdLoader adLoader = cameraActivity.adLoader;
                            if (adLoader != null) {
                                AdRequest.Builder builder = new AdRequest.Builder();
                                adLoader.loadAd(new AdRequest(builder));
                            }
                        }
                    } else {
                        // The gesture toggles between photo and video, and the switch buttons swap
                        // to match.
                        if (cameraActivity.captureMode.equals(CameraConstants.CaptureMode.PHOTO)) {
                            cameraActivity.captureMode = CameraConstants.CaptureMode.VIDEO;
                            cameraActivity.captureButton.setImageResource(DrawableResources.record_btn);
                            BaseCameraActivity.fadeOutAndHide(cameraActivity.switchToVideoButton);
                            BaseCameraActivity.fadeIn(cameraActivity.switchToPhotoButton);
                        } else {
                            BaseCameraActivity.fadeOutAndHide(cameraActivity.switchToPhotoButton);
                            BaseCameraActivity.fadeIn(cameraActivity.switchToVideoButton);
                            cameraActivity.captureMode = CameraConstants.CaptureMode.PHOTO;
                            cameraActivity.captureButton.setVisibility(View.VISIBLE);
                            cameraActivity.captureButton.setImageResource(DrawableResources.avd_anim_take_btn);
                        }
                        cameraActivity.setControlsEnabled(true);
                        // Pending countdown ticks and delayed tasks are cancelled, so a timer
                        // started in the old mode cannot fire.
                        cameraActivity.delayedTaskHandler.removeCallbacksAndMessages(null);
                        cameraActivity.timerHandler.removeCallbacksAndMessages(null);
                        CameraViewModel.currentCamera.setCaptureMode(cameraActivity.captureMode);
                        cameraActivity.logScreenView(CameraViewModel.currentCamera, cameraActivity.captureMode);
                        // The mode list is rebuilt for the new capture mode. modePosition is set
                        // to the active camera's mode in that list.
                        cameraActivity.setupModesRecycler(cameraActivity.captureMode);
                        cameraActivity.modePosition = cameraActivity.modesAdapter.indexOf(CameraViewModel.currentCamera.getMode());
                        cameraActivity.isTransitioning = true;
                        cameraActivity.setupModeListeners();
                    }
                } else {
                    this.pressed.set(false);
                    cameraActivity.setControlsEnabled(true);
                    cameraActivity.filterRowTop.removeAllViews();
                    cameraActivity.setFilterListVisible(false);
                    cameraActivity.updateFilterIcon(false);
                    // Ordinal 0 captures right away. Ordinal 1 runs a 3-second countdown and
                    // ordinal 2 a 10-second one. Any other ordinal does nothing.
                    int timeoutOrdinal = cameraActivity.timeout.ordinal();
                    if (timeoutOrdinal != 0) {
                        TextView textView = this.countdownText;
                        if (timeoutOrdinal == 1) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("3");
                            for (int tick = 0; tick < 3; tick++) {
                                // Ticks at 0, 1000 and 2000 ms update the digit; the end callback
                                // at 3001 ms runs a second after the last tick.
                                cameraActivity.delayedTaskHandler.postDelayed(new CountdownTickRunnable(tick, 2, textView), (long) (tick * 1000));
                            }
                            cameraActivity.delayedTaskHandler.postDelayed(new androidx.appcompat.app.MainThreadAction(11, cameraActivity, textView), 3001);
                        } else if (timeoutOrdinal == 2) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("10");
                            for (int tick = 0; tick < 10; tick++) {
                                // Ten ticks at 0 to 9000 ms show 10 down to 1. The task at 10001
                                // ms runs one second after the last tick.
                                cameraActivity.delayedTaskHandler.postDelayed(new CountdownTextRunnable(textView, tick), (long) (tick * 1000));
                            }
                            cameraActivity.delayedTaskHandler.postDelayed(new TaskRunner(14, cameraActivity, textView), 10001);
                        }
                    } else {
                        try {
                            // If capture throws, the stack trace is printed and the capture state
                            // is restored with false.
                            cameraActivity.onCaptureButtonClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                            cameraActivity.restoreCaptureState(false);
                        }
                    }
                }
                // dragLocked is cleared after every release, so the next gesture starts unlocked.
                dragLocked.set(false);
            }
        } else {
            this.touchStartTime.set(System.currentTimeMillis());
            // Saving this offset keeps the button's left edge at the same distance from the finger
            // while dragging.
            this.touchOffset[0] = view.getX() - motionEvent.getRawX();
            this.pressed.set(true);
        }
        return handled;
    }
}
