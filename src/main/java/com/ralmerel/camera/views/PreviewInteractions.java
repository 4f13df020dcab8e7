/*
 * Turns touches on the camera preview into focus-lock toggles, taps to focus and pinch zoom, and
 * draws either a focus ring or the grid and level indicator over the preview. onTouch first
 * hit-tests the focus icons, then offers single-finger events to the gesture detector, then
 * handles tap-to-focus, and finally feeds every remaining event to the ZoomEngine. setZoomRange
 * installs the engine listener that forwards pinch zoom to CameraViewModel.currentCamera, so pinch
 * zoom reaches the camera only after it is called. Touch handling and onDraw share the flags
 * zooming, focusAnimating, focusLocked and scaleState.multiTouch. host is cast to CameraActivity
 * wherever it is used, so it must be one.
 */
package com.ralmerel.camera.views;

import listeners.CaptureCallbacks;
import listeners.PreviewGestureListener;
import preview.ScaleState;
import app.camera.callbacks.InteractionHandler;
import orientation.FocusOverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.MainThreadStep;
import androidx.core.view.GestureDetectorCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.camera3.MathUtils;

import com.ralmerel.camera.activities.CameraActivity;


import java.util.concurrent.atomic.AtomicBoolean;


import app.camera2.CameraViewModel;
import app.camera2.CameraController;
import app.camera2.ColorResources;
import app.camera2.DrawableResources;

import app.camera.callbacks.PreviewToggleRunnable;

import app.ui.AppUtils;

import app.camera.ui.BaseCameraFragment;

import com.otaliastudios.zoom.ZoomApi;
import com.otaliastudios.zoom.ZoomEngine;
import overlay.LevelOverlay;
import grid.GridOverlay;

/**
 * Overlay on the camera preview that handles pinch-to-zoom and tap-to-focus
 * and draws the focus indicator, the grid and the level indicator.
 */

public class PreviewInteractions extends View implements View.OnTouchListener {

    /**
     * Configured by setZoomRange, sized in onSizeChanged and fed every touch that reaches the end
     * of onTouch.
     */
    public final ZoomEngine zoomController;
    public final LevelOverlay levelOverlay;
    public final GridOverlay gridOverlay;
    public final Context context;
    // context under the name the camera screen reads.
    public final Context appContext;

    /**
     * Zero in either preview dimension means the aspect ratio is unknown, and onMeasure then takes
     * the full spec size.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Stays null until the camera accepts a tap-to-focus, and onTouch only hit-tests the focus
     * icons once it is set.
     */
    public Rect focusRect ;
    /**
     * While true, onDraw draws the focus ring instead of the grid and level; release and
     * clearScreen reset it.
     */
    public boolean focusAnimating = false;
    public VectorDrawableCompat focusLockIcon;
    public VectorDrawableCompat focusUnlockIcon;
    public Paint paint;
    /**
     * multiTouch marks a pinch in progress so its last finger lift is not read as a tap; enabled
     * decides on each touch whether pinch zoom runs.
     */
    public final ScaleState scaleState = new ScaleState();
    // scaleState under the name the selfie duos and tiny planet modes use.
    public final InteractionHandler gestureHandler = scaleState;
    /**
     * Engine updates reach the camera only while this is true; two-finger touches and onIdle set
     * it and hideFocusUi clears it.
     */
    public boolean zooming = false;
    /**
     * Toggled by a tap on the focus icon; picks which icon and which ring colour onDraw uses.
     */
    public boolean focusLocked = false;
    /**
     * Main-thread handler for the delayed step posted on unlock; release and each accepted focus
     * tap drop its pending posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One-shot flag: the next onDraw draws nothing, then clears both this and focusAnimating.
     */
    public boolean clearScreen = false;
    public boolean showGrid = false;

    /**
     * Must be a CameraActivity, since every use casts it to one.
     */
    public CaptureCallbacks host;

    /**
     * While null, single-finger events that get past the focus icon check return false and never
     * reach tap-to-focus or zoom.
     */
    public GestureDetectorCompat gestureDetector;
    public PreviewGestureListener gestureListener;
    /**
     * When false, a single-finger lift never starts a focus request.
     */
    public boolean focusEnabled;
    public FocusOverlay overlay;

    public PreviewInteractions(Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
        appContext = context;
        // Registering the view as its own touch listener routes every event through onTouch.
        this.setOnTouchListener(this);

        zoomController = new ZoomEngine(context, this);
        levelOverlay = new LevelOverlay(context);
        gridOverlay = new GridOverlay(context);

        focusLockIcon = VectorDrawableCompat.create(getContext().getResources(), DrawableResources.ic_lock_focus,null);
        focusUnlockIcon = VectorDrawableCompat.create(getContext().getResources(), DrawableResources.ic_unlock_focus,null);

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    /**
     * Sets engine bounds and adds a listener that forwards pinch zoom to the camera; each call
     * adds one more listener. If maxZoom is below minZoom the maximum falls back to 1.0, e.g. (2,
     * 1) gives max 1 and min 2.
     */
    public final void setZoomRange(float minZoom, float maxZoom) {
        float mZoom = 1.0f;
        Math.max(mZoom, maxZoom);
        float mMaxZoom = maxZoom < minZoom ? mZoom : maxZoom;
        ZoomEngine controller = this.zoomController;

        // A negative max throws before the engine is touched.
        if (mMaxZoom < 0.0F) {
            throw new IllegalArgumentException("Max zoom should be >= 0.");
        } else {
            controller.setMaxZoom(mMaxZoom, ZoomApi.TYPE_ZOOM);
            float targetZoom;


            // This check runs after the new maximum is already applied, so a negative min throws
            // with that maximum left in place.
            if (minZoom < 0.0F) {
                throw new IllegalArgumentException("Min zoom should be >= 0");
            } else {
                controller.setMinZoom(minZoom, ZoomApi.TYPE_ZOOM);
                // Only scaling is allowed: with scroll, fling and overscroll off, the preview
                // content is never panned.
                controller.setZoomEnabled(true);
                controller.setScrollEnabled(false);
                controller.setOverPinchable(mZoom != 1.0F);
                controller.setOverScrollHorizontal(false);
                controller.setOverScrollVertical(false);
                controller.setFlingEnabled(false);

                // mZoom is always 1.0 here, so the initial zoom equals the transformation zoom.
                // This makes the zoom forwarded to the camera start at 1x.
                // Ensure initial zoom is applied
                controller.zoomTo(mZoom, false);

                // Upper bound for the zoom forwarded to the camera
                final float zoomCap = mMaxZoom;

                ZoomEngine.Listener listener = new ZoomEngine.Listener() {
                    @Override
                    public final void onIdle(ZoomEngine engine) {
                        PreviewInteractions interactions = PreviewInteractions.this;
                        interactions.zooming = true;
                        CaptureCallbacks callbacks = interactions.host;
                        if (callbacks != null) {
                            CameraActivity activity = (CameraActivity) callbacks;
                            activity.zoomBarHandler.removeCallbacksAndMessages(null);
                            activity.zoomBarHandler.postDelayed(new PreviewToggleRunnable(activity, 1), 2500L);
                        }
                    }

                    @Override
                    public final void onUpdate(ZoomEngine engine, Matrix matrix) {
                        PreviewInteractions interactions = PreviewInteractions.this;
                        if (interactions.host != null && interactions.zooming) {
                            float zoom = Math.min(engine.getZoom(), zoomCap);
                            float clampedZoom = Math.max(minZoom, zoom);
                            CameraActivity activity = (CameraActivity) interactions.host;
                            if (CameraViewModel.currentCamera != null) {
                                AtomicBoolean capturing = activity.isCapturing;
                                // Zoom is forwarded only when the capture flag exists, no capture
                                // is running and the camera reports a positive max zoom; the bar
                                // is then shown at the forwarded level.
                                if (capturing != null && !capturing.get() && CameraViewModel.currentCamera.getMaxZoom() > 0.0F) {
                                    activity.zoomChangedByGesture = true;
                                    activity.zoomSeekBar.setZoomLevel(clampedZoom, true);
                                    activity.zoomSeekBar.setVisibility(View.VISIBLE);
                                    CameraViewModel.currentCamera.setZoom(clampedZoom);
                                }
                            }
                        }
                    }
                };

                controller.addListener(listener);
            }
        }
    }

    /**
     * Clearing zooming stops later engine updates from reaching the camera until a new two-finger
     * touch or idle event sets it again.
     */
    public final void hideFocusUi(){
        zooming = false;
        if(host != null){
            CameraActivity cameraActivity =  ((CameraActivity)host);

            if(cameraActivity.zoomSeekBar != null) {

                // Video side controls come back only for modes MathUtils enables and only while
                // nothing is being captured; the zoom bar is hidden either way.
                boolean showSideControls = MathUtils.isModeEnabled(cameraActivity.modePosition) && !(cameraActivity.isCapturing.get());
                if(showSideControls) {
                    cameraActivity.videoSideControls.setVisibility(View.VISIBLE);
                }
                cameraActivity.zoomSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops a pending focus-ring timeout and clears the focus ring, when the mode's fragment goes.
     */
    public final void release() {
        // Drops every post on this handler, including the delayed step queued on focus unlock.
        handler.removeCallbacksAndMessages(null);
        focusAnimating = false;
        focusLocked = false;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // The three branches exclude one another, so grid and level are hidden while the focus
        // ring shows.
        if(clearScreen) {
            Log.i("TAG", "onDraw: clear screen");
            clearScreen = false;
            focusAnimating = false;
        }
        else if (focusAnimating) {

            // A filled disc of radius 80 at the focus centre, then the icon, then a stroked ring
            // of the same radius coloured by lock state.
            canvas.save();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(452984831);

            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), 80, paint);

            if (focusLocked) {
                focusLockIcon.draw(canvas);
                paint.setColor(getResources().getColor(ColorResources.selected,null));
            }
            else {
                focusUnlockIcon.draw(canvas);
                paint.setColor(-287844393);
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), 80, paint);
            canvas.restore();
        }
        else {

            final GridOverlay grid = this.gridOverlay;
            if (showGrid) {

                // For i = 0 and 1 the fraction is 1/3 and 2/3; on a 900 px tall canvas horizontal
                // lines land at y 300 and 600. Each translate is undone at once, so the canvas
                // returns to its origin before the level is drawn.
                for(int i = 0; i < 2; ++i) {
                    float fraction = (float)(i + 1) * 0.33333334F;

                    canvas.translate(0.0F, (float)canvas.getHeight() * fraction);
                    grid.horizontalLine.draw(canvas);

                    float backFraction = -fraction;

                    canvas.translate(0.0F, (float)canvas.getHeight() * backFraction);
                    canvas.translate(fraction * (float)canvas.getWidth(), 0.0F);
                    grid.verticalLine.draw(canvas);
                    canvas.translate(backFraction * (float)canvas.getWidth(), 0.0F);
                }
            }

            LevelOverlay level = this.levelOverlay;
            if (level.enabled) {
                float centerX = level.viewWidth / 2f;
                float centerY = level.viewHeight / 2f;

                // Reference horizon line
                canvas.save();

                // Turns the reference line by 90 degrees per orientation step around the view
                // centre.
                switch (level.orientation) {
                    case 1:
                        canvas.rotate(90f, centerX, centerY);
                        break;
                    case 2:
                        canvas.rotate(180f, centerX, centerY);
                        break;
                    case 3:
                        canvas.rotate(270f, centerX, centerY);
                        break;
                    default:
                        canvas.rotate(0f, centerX, centerY);
                }

                // The reference line extends 20 px beyond the level line on each side.
                canvas.drawLine(canvas.getWidth() / 2f - level.lineLength / 2f - 20, canvas.getHeight() / 2f,
                        canvas.getWidth() / 2f + level.lineLength / 2f + 20, canvas.getHeight() / 2f, level.referencePaint);
                canvas.restore();

                // Draw persistent rotation texts in their own space
                canvas.save();

                int correction = 0;
                // Text is turned back the other way so it reads upright, and roll is shown
                // relative to the orientation; e.g. orientation 1 with roll 92 shows 2.0°.
                switch (level.orientation) {
                    case 1:
                        correction = 90;
                        canvas.rotate(-90f, centerX, centerY);
                        break;
                    case 2:
                        correction = -180;
                        canvas.rotate(-180f, centerX, centerY);
                        break;
                    case 3:
                        correction = -90;
                        canvas.rotate(-270f, centerX, centerY);
                        break;
                    default:
                        correction = 0;
                        canvas.rotate(0f, centerX, centerY);
                }

                // Roll left of center, pitch right
                canvas.drawText(String.format("%.1f°", level.roll - correction), centerX - 90, centerY - 40, level.textPaint);
                canvas.drawText(String.format("%.1f°", level.pitch - 0), centerX + 10, centerY - 40, level.textPaint);
                canvas.restore();

                // Level line rotated by roll and shifted by pitch
                canvas.save();
                // The level line turns by roll and shifts down by pitch/90 of the view height, so
                // pitch 45 on a 1000 px view moves it 500 px.
                canvas.rotate(level.roll, centerX, centerY);
                canvas.translate(0f, (level.pitch / 90f) * level.viewHeight);
                canvas.drawLine(canvas.getWidth() / 2f - level.lineLength / 2f, centerY,
                        canvas.getWidth() / 2f + level.lineLength / 2f, centerY, level.levelPaint);
                canvas.restore();

            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final GridOverlay grid = this.gridOverlay;

        // Lines get their length here and their thickness from the grid; onDraw translates them
        // into place.
        int size = (int)grid.lineThickness;
        Drawable h = grid.horizontalLine;
        h.setBounds(left, 0, right, size);
        h = grid.verticalLine;
        h.setBounds(0, top, size, bottom);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Keep the preview aspect ratio when it is known
        if(previewWidth == 0 || previewHeight == 0) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }
        // Fits the preview ratio inside the spec; with a 3000x4000 preview and a 1080x2000 spec,
        // 2000*3000/4000 = 1500 exceeds 1080, so the result is 1080 by 1440.
        if (measuredWidth < measuredHeight * previewWidth/previewHeight) {
            setMeasuredDimension(measuredWidth, measuredWidth * previewHeight/previewWidth);
        } else {
            setMeasuredDimension(measuredHeight * previewWidth/previewHeight, measuredHeight);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Container and content both match the view, so zoom 1 shows the preview unscaled.
        zoomController.setContainerSize((float)this.getWidth(), (float)this.getHeight(), true);
        zoomController.setContentSize((float)this.getWidth(), (float)this.getHeight(), true);

        int width = this.getWidth();
        int height = this.getHeight();
        LevelOverlay levelOverlay = this.levelOverlay;
        // The level overlay takes its centre and pitch scale from these sizes.
        levelOverlay.viewWidth = width;
        levelOverlay.viewHeight = height;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        if (event == null) return false;

        // Two pointers mark a pinch, which also enables zoom forwarding in onUpdate.
        int fingerCount = event.getPointerCount();

        if (fingerCount == 2) {
            zooming = true;
            scaleState.multiTouch = true;
        }


        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. A tap on the focus lock icon toggles the lock on its
        // down and both are consumed, so neither reaches the gesture detector, tap-to-focus or zoom below.
        if (event.getAction() == 0 || event.getAction() == 1) {
            float x = event.getX();
            float y = event.getY();

            boolean isTouchingFocus = false;

            // The focus icons are drawn 150px above the touch point
            if (focusRect != null) {
                // The icon bounds were set from view-local tap coordinates, as getX/getY are.
                isTouchingFocus =
                        focusLockIcon.getBounds().contains((int) x, (int) y) ||
                                focusUnlockIcon.getBounds().contains((int) x, (int) y);
            }

            if (isTouchingFocus) {
                // The lift on the icon is consumed without toggling, so one tap toggles the lock
                // only once.
                if (event.getAction() == 1) return true;
                focusLocked = !focusLocked;

                // Locking enables the capture button and locks capture on the controller when one
                // exists.
                if(focusLocked){

                        AppUtils.enableViews(((CameraActivity) host).captureButton);
                        CameraController controller = CameraViewModel.currentCamera.viewModel.cameraController;
                        if(controller != null) {
                            controller.lockCapture();
                        }
                }else{
                    // Unlocking releases the capture lock and, while not capturing, pauses and
                    // resumes focus, then posts a step one second later.
                    AppUtils.enableViews(((CameraActivity) host).captureButton);
                    BaseCameraFragment currentCamera = CameraViewModel.currentCamera;
                    if(currentCamera.viewModel != null){
                        if(currentCamera.viewModel.cameraController != null) {
                            currentCamera.viewModel.cameraController.unlockCapture();
                        }
                        if(currentCamera.viewModel != null){
                            CameraController controller = currentCamera.viewModel.cameraController;
                            if(controller != null && !controller.isCapturing()) {
                                currentCamera.viewModel.cameraController.onPause();
                                currentCamera.viewModel.cameraController.resumeFocus();
                            }
                        }
                    }
                    Runnable runnable = new MainThreadStep(this, 20);

                    handler.postDelayed(runnable,1000);
                }

                invalidate();
                return true;
            }

        }

        // A pinch ends with its last finger lifting; that lift is no tap.
        boolean pinched = scaleState.multiTouch;
        if (event.getAction() == 1 && event.getPointerCount() < 2) {
            scaleState.multiTouch = false;
        }

        if (event.getPointerCount() == 1) {
            // Single-finger events go to the detector first; one it consumes skips tap-to-focus
            // and zoom.
            GestureDetectorCompat detector = gestureDetector;
            if (detector == null) {
                return false;
            }

            if (detector.onTouchEvent(event)) {
                return true;
            }
        }
        // Tap-to-focus fires only on a single-finger lift that does not end a pinch.
        if(focusEnabled && !pinched && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {

            if(host != null) {

                float x = event.getX();
                float y = event.getY();
                ((CameraActivity)host).focusX = x;
                ((CameraActivity)host).focusY = y;

                // Calculate the top-left and bottom-right coordinates of the focus rectangle
                int left = (int) (x - 100);
                int top = (int) (y - 100);
                int right = (int) (x + 100);
                int bottom = (int) (y + 100);

                Rect rect = new Rect(left, top, right, bottom);


                // The capture button stays disabled while the focus request is judged.
                if(((CameraActivity)host).captureButton != null){
                    ((CameraActivity)host).captureButton.setEnabled(false);
                }



                BaseCameraFragment currentCamera = CameraViewModel.currentCamera;

                // The focus state is updated only when the camera accepts the focus request.
                // Otherwise the previous indicator stays as it is and the capture button is
                // enabled again.
                if(currentCamera.focusAt(x, y,((CameraActivity)host).previewInteractions.getWidth(),((CameraActivity)host).previewInteractions.getHeight())) {
                    // Store the focus rectangle and draw it on the camera preview
                    PreviewInteractions pi = (((CameraActivity) host).previewInteractions);
                    // Drops a still-pending unlock step so it cannot act on the new ring.
                    pi.handler.removeCallbacksAndMessages(null);
                    pi.focusRect = rect;
                    pi.focusAnimating = true;

                   // The icon sits 35 px left of the centre and 150 px above it; for a tap at
                   // (500, 800) its corner is (465, 650).
                   int iconLeft = rect.centerX() - 25 - 10;
                   int iconTop  = rect.centerY() - 200 + 50;

                    pi.focusLockIcon.setBounds(iconLeft, iconTop,
                            iconLeft + pi.focusLockIcon.getIntrinsicWidth(), iconTop + pi.focusLockIcon.getIntrinsicHeight());

                    // Both icons get the same bounds, sized from the lock icon, so the hit test
                    // finds the same area whichever icon shows.
                    pi.focusUnlockIcon.setBounds(iconLeft, iconTop,
                            iconLeft + pi.focusLockIcon.getIntrinsicWidth(), iconTop + pi.focusLockIcon.getIntrinsicHeight());
                    pi.invalidate();
                }
                else AppUtils.enableViews(((CameraActivity) host).captureButton);
            }
        }

        // Pinch zoom is off in the modes that turn scaleState off.
        zoomController.setZoomEnabled(scaleState.enabled);
        // Every event reaching this point goes to the engine, including single-finger taps.
        zoomController.onTouchEvent(event);

        // Consuming every remaining event keeps the rest of the gesture coming to this view.
        return true;
    }
}
