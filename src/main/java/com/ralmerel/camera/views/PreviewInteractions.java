package com.ralmerel.camera.views;

import interaction.CaptureCallbacks;
import interaction.GestureState;

import android.content.Context;
import android.graphics.Canvas;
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

import androidx.activity.j_2;

import util.MathUtils;

import com.ralmerel.camera.activities.CameraActivity;

import graphics.IconDrawable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import gesture.TouchGestureDetector;

import app.camera2.CameraViewModel;
import app.camera2.CameraController;
import app.camera2.ColorResources;
import app.camera2.DrawableResources;

import app.camera.callbacks.PreviewToggleRunnable;

import app.ui.AppUtils;

import app.camera.ui.BaseCameraFragment;

import zoom.ZoomController;
import zoom.ContainerAttachListener;
import managers.ZoomLimits;
import state.GestureFlags;
import touch.ListenerRegistry;
import touch.TouchProcessor;
import matrix.MatrixState;
import level.LevelOverlay;
import grid.GridOverlay;
import logging.Logger;

/**
 * Overlay on the camera preview that handles pinch-to-zoom and tap-to-focus
 * and draws the focus indicator, the grid and the level indicator.
 */

public class PreviewInteractions extends View implements View.OnTouchListener {

    public final ZoomController zoomController;
    public final LevelOverlay levelOverlay;
    public final GridOverlay gridOverlay;
    public final Context context;

    public int previewWidth;
    public int previewHeight;
    public Rect focusRect ;
    public boolean focusAnimating = false;
    public IconDrawable focusLockIcon;
    public IconDrawable focusUnlockIcon;
    public Paint paint;
    public GestureState scaleState;
    public boolean zooming = false;
    public boolean focusLocked = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean clearScreen = false;
    public boolean showGrid = false;

    public CaptureCallbacks host;

    public TouchGestureDetector gestureDetector;
    public boolean tapToFocus;

    public PreviewInteractions(Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
        this.setOnTouchListener(this);

        zoomController = new ZoomController(context);
        levelOverlay = new LevelOverlay(context);
        gridOverlay = new GridOverlay(context);

        focusLockIcon = IconDrawable.create(getContext().getResources(), DrawableResources.ic_lock_focus,null);
        focusUnlockIcon = IconDrawable.create(getContext().getResources(), DrawableResources.ic_unlock_focus,null);

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    public final void setZoomRange(float minZoom, float maxZoom) {
        float mZoom = 1.0f;
        Math.max(mZoom, maxZoom);
        // If the reported maximum is below the minimum, the maximum falls back to 1.0, so a camera
        // without zoom support gets a 1x cap.
        float mMaxZoom = maxZoom < minZoom ? mZoom : maxZoom;
        ZoomController controller = this.zoomController;
        ZoomLimits limits = controller.zoomLimits;

        if (mMaxZoom < 0.0F) {
            throw new IllegalArgumentException("Max zoom should be >= 0.");
        } else {
            limits.maxZoom = mMaxZoom;
            limits.maxZoomType = 0;
            float targetZoom;
            // Any zoom already above the new maximum is pulled down right away, before the minimum
            // is applied. Otherwise the current zoom could briefly sit outside the range.
            if (controller.getRealZoom() / controller.zoomLimits.transformationZoom > limits.getMaxZoom()) {
                targetZoom = limits.getMaxZoom();
                controller.applyZoom(targetZoom, true);
            }

            limits = controller.zoomLimits;


            if (minZoom < 0.0F) {
                throw new IllegalArgumentException("Min zoom should be >= 0");
            } else {
                limits.minZoom = minZoom;
                limits.minZoomType = 0;
                if (controller.getRealZoom() <= limits.getMinZoom()) {
                    targetZoom = limits.getMinZoom();
                    controller.applyZoom(targetZoom, true);
                }

                GestureFlags flags = controller.gestureFlags;
                flags.scaleEnabled = true;
                flags.scrollEnabled = false;
                controller.zoomLimits.overZoomable = mZoom != 1.0F;
                controller.panSettings.overPanHorizontal = false;
                controller.panSettings.overPanVertical = false;
                controller.gestureFlags.flingEnabled = false;
                // The controller attaches to this view only once. Repeated calls keep the first
                // container and do not add more attach listeners.
                if (controller.container == null) {
                    controller.container = this;
                    this.addOnAttachStateChangeListener(new ContainerAttachListener(controller));
                }

                // mZoom is always 1.0 here, so the initial zoom equals the transformation zoom.
                // This makes the zoom forwarded to the camera start at 1x.
                targetZoom = controller.zoomLimits.transformationZoom * mZoom;

                // Ensure initial zoom is applied
                controller.applyZoom(targetZoom, false);

                // Upper bound for the zoom forwarded to the camera
                final float zoomCap = mMaxZoom;

                ZoomController.Listener listener = new ZoomController.Listener() {
                    @Override
                    public final void onZoomGesture() {
                        PreviewInteractions interactions = PreviewInteractions.this;
                        interactions.zooming = true;
                        CaptureCallbacks callbacks = interactions.host;
                        if (callbacks != null) {
                            CameraActivity activity = (CameraActivity) callbacks;
                            activity.zoomBarHandler.removeCallbacksAndMessages(null);
                            // Each zoom gesture restarts a 2.5 s timer on the zoom bar handler, so
                            // the deferred action runs only after zooming stops.
                            activity.zoomBarHandler.postDelayed(new PreviewToggleRunnable(activity, 1), 2500L);
                        }
                    }

                    @Override
                    public final void onZoomUpdate(ZoomController engine) {
                        PreviewInteractions interactions = PreviewInteractions.this;
                        if (interactions.host != null && interactions.zooming) {
                            // The engine zoom is divided by the transformation zoom to get the
                            // camera zoom factor, then clamped to the range. For example, a real
                            // zoom of 6 with a transformation zoom of 2 gives 3, capped at zoomCap
                            // and raised to at least minZoom.
                            float zoom = Math.min(engine.getRealZoom() / engine.zoomLimits.transformationZoom, zoomCap);
                            float clampedZoom = Math.max(minZoom, zoom);
                            CameraActivity activity = (CameraActivity) interactions.host;
                            if (CameraViewModel.currentCamera != null) {
                                AtomicBoolean capturing = activity.isCapturing;
                                // Zoom is not forwarded while a capture is running or when the
                                // camera reports no zoom support.
                                if (capturing != null && !capturing.get() && CameraViewModel.currentCamera.getMaxZoom() > 0.0F) {
                                    activity.zoomChangedByGesture = true;
                                    activity.zoomSeekBar.setZoomLevel(clampedZoom, true);
                                    CameraViewModel.currentCamera.setZoom(clampedZoom);
                                }
                            }
                        }
                    }
                };

                if (controller.container == null) {
                    throw new IllegalStateException("container is not initialized.");
                }
                ListenerRegistry registry = controller.listeners;
                ArrayList listeners = registry.listeners;
                // A new listener instance is created on each call, so this contains check never
                // matches an earlier one. Calling setZoomRange again registers another listener.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public final void hideFocusUi(){
        zooming = false;
        if(host != null){
            CameraActivity cameraActivity =  ((CameraActivity)host);

            if(cameraActivity.zoomSeekBar != null) {

                boolean showSideControls = MathUtils.Companion.isModeEnabled(cameraActivity.cameraMode) && !(cameraActivity.isCapturing.get());
                if(showSideControls) {
                    cameraActivity.sideControls.setVisibility(View.VISIBLE);
                }
                cameraActivity.zoomSeekBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // One frame with clearScreen set draws nothing and also stops the focus indicator, which
        // leaves the canvas blank for that pass.
        if(clearScreen) {
            Log.i("TAG", "onDraw: clear screen");
            clearScreen = false;
            focusAnimating = false;
        }
        else if (focusAnimating) {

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

                // Draws the two thirds-grid lines at 1/3 and 2/3 of the canvas. Each translate is
                // undone right after its draw, so the canvas ends where it started.
                for(int i = 0; i < 2; ++i) {
                    float n = (float)(i + 1) * 0.33333334F;

                    canvas.translate(0.0F, (float)canvas.getHeight() * n);
                    grid.horizontalLine.draw(canvas);

                    float n2 = -n;

                    canvas.translate(0.0F, (float)canvas.getHeight() * n2);
                    canvas.translate(n * (float)canvas.getWidth(), 0.0F);
                    grid.verticalLine.draw(canvas);
                    canvas.translate(n2 * (float)canvas.getWidth(), 0.0F);
                }
            }

            LevelOverlay level = this.levelOverlay;
            if (level.enabled) {
                float centerX = level.viewWidth / 2f;
                float centerY = level.viewHeight / 2f;

                // Reference horizon line
                canvas.save();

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

                canvas.drawLine(canvas.getWidth() / 2f - level.lineLength / 2f - 20, canvas.getHeight() / 2f,
                        canvas.getWidth() / 2f + level.lineLength / 2f + 20, canvas.getHeight() / 2f, level.referencePaint);
                canvas.restore();

                // Draw persistent rotation texts in their own space
                canvas.save();

                // The roll text is shifted by this correction so the value shown matches the
                // current device orientation. Pitch is shown unchanged.
                int correction = 0;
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
                canvas.rotate(level.roll, centerX, centerY);
                // Pitch maps linearly onto vertical offset, so 90 degrees moves the line by one
                // full view height. For example, 9 degrees on a 1000px view moves it 100px.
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

        int size = (int)grid.lineThickness;
        Drawable h = grid.horizontalLine;
        // The horizontal line spans the full layout width at the top. onDraw then translates it
        // down to each grid position.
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
        // Fits the preview aspect ratio inside the offered space, using integer arithmetic. For
        // example, a 1080x2400 offer with a 3:4 preview takes the first branch and gives
        // 1080x1440.
        if (measuredWidth < measuredHeight * previewWidth/previewHeight) {
            setMeasuredDimension(measuredWidth, measuredWidth * previewHeight/previewWidth);
        } else {
            setMeasuredDimension(measuredHeight * previewWidth/previewHeight, measuredHeight);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        zoomController.setContainerSize((float)this.getWidth(), (float)this.getHeight(), true);
        float scaleX = (float)this.getWidth();
        float scaleY = (float)this.getHeight();
        MatrixState matrixState = zoomController.matrixState;

        if (!(scaleX <= 0.0F) && !(scaleY <= 0.0F)) {
            RectF containerRect = matrixState.containerRect;
            boolean sameSize;
            if (containerRect.width() == scaleX) {
                sameSize = containerRect.height() == scaleY;
            } else {
                sameSize = false;
            }

            // The zoom is saved before the container rect is resized and restored afterwards, so a
            // size change keeps the same zoom level.
            if (!sameSize) {
                float zoom = matrixState.getZoom();
                containerRect.set(0.0F, 0.0F, scaleX, scaleY);
                matrixState.setZoom(zoom, false);
            }
        }

        int width = this.getWidth();
        int height = this.getHeight();
        LevelOverlay levelOverlay = this.levelOverlay;
        levelOverlay.viewWidth = width;
        levelOverlay.viewHeight = height;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Returns before scaleState is used. scaleState is never assigned in this class, so it has
        // to be set before any touch arrives.
        if (event == null) return false;

        int fingerCount = event.getPointerCount();

        if (fingerCount == 2) {
            zooming = true;
            scaleState.multiTouch = true;
        }


        // Action 0 is ACTION_DOWN. A tap on the focus lock icon is handled here and consumed, so
        // it never reaches the gesture detector or the zoom processing below.
        if (event.getAction() == 0) {
            float x = event.getRawX();
            float y = event.getRawY();

            boolean isTouchingFocus = false;

            // The focus icons are drawn 150px above the touch point
            if (focusRect != null) {
                // The icon bounds were set from view-local tap coordinates, while getRawX/getRawY
                // are screen coordinates. The 150px offset and the view's translationY shift the
                // raw point back toward the icon's space before the hit test.
                isTouchingFocus =
                        focusLockIcon.getBounds().contains((int) x, (int) (y - 150f - getTranslationY())) ||
                                focusUnlockIcon.getBounds().contains((int) x, (int) (y - 150f - getTranslationY()));
            }

            if (isTouchingFocus) {
                focusLocked = !focusLocked;

                if(focusLocked){

                        AppUtils.enableViews(((CameraActivity) host).captureButton);
                        CameraController controller = CameraViewModel.currentCamera.viewModel.cameraController;
                        if(controller != null) {
                            controller.lockCapture();
                        }
                }else{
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
                    // The delayed runnable is cleared by removeCallbacksAndMessages on the next
                    // successful tap-to-focus, so a new focus point cancels a pending one from an
                    // earlier unlock.
                    Runnable runnable = new j_2(this, 20);

                    handler.postDelayed(runnable,1000);
                }

                invalidate();
                return true;
            }

        }

        if (event.getAction() == 1 && event.getPointerCount() < 2) {
            scaleState.multiTouch = false;
        }

        if (event.getPointerCount() == 1) {
            TouchGestureDetector detector = gestureDetector;
            if (detector == null) {
                return false;
            }

            if (detector.impl.detector.onTouchEvent(event)) {
                return true;
            }
        }
        // Tap-to-focus only runs when the single-finger gesture detector did not consume the
        // event. A consumed event returns above and never gets here.
        if(tapToFocus && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {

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


                if(((CameraActivity)host).captureButton != null){
                    ((CameraActivity)host).captureButton.setEnabled(false);
                }



                BaseCameraFragment currentCamera = CameraViewModel.currentCamera;

                // The focus state is updated only when the camera accepts the focus request.
                // Otherwise the previous indicator stays as it is and the capture button stays
                // disabled.
                if(currentCamera.focusAt(x, y,((CameraActivity)host).previewInteractions.getWidth(),((CameraActivity)host).previewInteractions.getHeight())) {
                    // Store the focus rectangle and draw it on the camera preview
                    PreviewInteractions pi = (((CameraActivity) host).previewInteractions);
                    pi.handler.removeCallbacksAndMessages(null);
                    pi.focusRect = rect;
                    pi.focusAnimating = true;

                   // Places the lock icon above and slightly left of the tap. For a centre of
                   // (300, 400) its top-left corner is at (265, 250), which is 150px above the tap
                   // and matches the offset used in the hit test.
                   int x1 = rect.centerX() - 25 - 10;
                   int y1  = rect.centerY() - 200 + 50;

                    pi.focusLockIcon.setBounds(x1, y1,
                            x1 + pi.focusLockIcon.getIntrinsicWidth(), y1 + pi.focusLockIcon.getIntrinsicHeight());

                    // Both icons share the lock icon's intrinsic size, so the hit test covers the
                    // same rectangle whichever icon is drawn.
                    pi.focusUnlockIcon.setBounds(x1, y1,
                            x1 + pi.focusLockIcon.getIntrinsicWidth(), y1 + pi.focusLockIcon.getIntrinsicHeight());
                    pi.invalidate();
                }
            }
        }

        ZoomController controller = zoomController;

        TouchProcessor touchProcessor = controller.touchProcessor;

        Logger logger = TouchProcessor.LOG;

        logger.debug("processTouchEvent:", "start.");

        // Scale and fling detection are skipped entirely while the processor is in mode 3. Mode 2
        // still runs scale but skips fling.
        if (touchProcessor.mode != 3) {
            Object[] scaleLog = new Object[3];
            scaleLog[0] = "processTouchEvent:";
            scaleLog[1] = "scaleResult:";

            TouchProcessor.Detectors detectors = touchProcessor.detectors;

            boolean result = detectors.processScale(event);

            scaleLog[2] = result;

            logger.debug(scaleLog);

            if (touchProcessor.mode != 2) {
                Object[] flingLog = new Object[3];
                flingLog[0] = "processTouchEvent:";
                flingLog[1] = "flingResult:";
                result |= detectors.processFling(event);

                flingLog[2] = result;

                logger.debug(flingLog);
            }

            if (touchProcessor.mode == 1) {
                int actionMasked = event.getActionMasked();
                // Action 1 or 3 (ACTION_UP or ACTION_CANCEL) while in mode 1 ends the scroll
                // gesture, so a cancelled touch does not leave it open.
                if (actionMasked == 1 || actionMasked == 3) {
                    logger.info("processTouchEvent:", "up event while scrolling, dispatching endScrollGesture.");
                    detectors.endScrollGesture();
                }
            }

            if (result && touchProcessor.mode != 0) {
                logger.debug("processTouchEvent:", "returning: TOUCH_STEAL");
            } else if (result) {
                logger.debug("processTouchEvent:", "returning: TOUCH_LISTEN");
            } else {
                logger.debug("processTouchEvent:", "returning: TOUCH_NO");
                // When no detector used the event, the processor returns to mode 0.
                touchProcessor.setMode(0);
            }
        }

        // The event is always reported as consumed, even when no detector used it, so touches
        // never fall through to views beneath the overlay.
        return true;
    }
}
