/*
 * Shared base for the camera mode screens. In onViewCreated each screen picks up the
 * activity-scoped CameraViewModel and the CameraActivity. Capture, zoom, focus, recording and
 * orientation calls are then passed on to the view model and its cameraController, doing nothing
 * or returning 1.0 when no controller is open. Closing goes through release, which first lays a
 * blurred snapshot of the preview over the activity's coordinator layout and then hands a
 * ReleaseListener to closeCamera; restart, stop and setCaptureMode differ only in the listener
 * they pass. Focus requests are debounced on delayHandler, while release listeners post their
 * follow-up work on mainHandler.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;

import app.camera.TaskCallback;
import app.camera.callbacks.ImageOverlayTarget;
import app.camera2.CameraController;
import app.camera2.CameraViewModel;
import app.camera4.AspectRatioCameraView;
import app.egl.EglContextHolder;
import app.ui.ImageUtils;
import app.ui.ProgressSlider;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import media.recorder.VideoRecorder;
import screen.ScreenUtils;
import pa.CameraInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.CameraStateListener;
import fragments.CameraFragment;

public abstract class BaseCameraFragment extends Fragment implements CameraControls,
        ImageResultCallback, CameraStateListener, CameraFragment {

    /**
     * Kept apart from mainHandler so focusAt can clear every pending focus task without
     * cancelling work posted on mainHandler.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public static final int INITIAL_STATE = 0;
    /**
     * Shared with the activity and its other fragments through
     * ViewModelProvider(requireActivity()). It is null until onViewCreated, so capture,
     * applyCameraSettings, reset, startRecording and saveRecordedVideo, which don't check it, must
     * not run before then.
     */
    public CameraViewModel viewModel;

    /**
     * Set in onViewCreated by casting the host, which throws ClassCastException if the host is not
     * a CameraActivity; onCameraReady uses it without a null check.
     */
    public CameraActivity activity;
    /**
     * Pixel height of the platform status bar, 0 until onViewCreated finds the dimension;
     * showBlurredSnapshot shifts the preview down by half of it.
     */
    public int statusBarHeight;
    /**
     * Main-thread handler made in the constructor; DeferredPost and ReadyNotifier post their
     * follow-up runnables through it once the camera is released.
     */
    public final Handler mainHandler;

    // Scales around the destination centre so the source aspect ratio fills it.
    public static Matrix computeFitMatrix(ImageSize srcSize, ImageSize dstSize) {
        final PointF scaleF = new PointF();
        // For a landscape or square source, x stays 1 and y becomes source aspect times
        // destination aspect: 1920x1080 into 1080x1080 gives 1.778 × 1.0 = 1.778 on y. For a
        // portrait source the scale goes on x instead: 1080x1920 into 1080x1080 gives 1.778 on x.
        // Both ratios are taken in float, so integer sizes don't truncate.
        if (srcSize.height <= srcSize.width) {
            scaleF.set(1, (float) srcSize.width / srcSize.height * (dstSize.width / (float) dstSize.height));
        } else {
            scaleF.set((float) srcSize.height / srcSize.width * (dstSize.height / (float) dstSize.width), 1);
        }
        Matrix transform = new Matrix();
        // Pivoting on the destination centre keeps that point fixed, so the overflow splits evenly
        // between opposite sides.
        transform.preScale(scaleF.x, scaleF.y, dstSize.width / 2f, dstSize.height / 2f);
        return transform;
    }

    public BaseCameraFragment() {
        statusBarHeight = 0;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setCaptureMode(CameraConstants.CaptureMode mode) {
        // The mode is not applied here. It goes, with this fragment, into the TaskCallback handed
        // to release, so whatever that listener does with it happens on release.
        release(new TaskCallback(8, this, mode));
    }

    @Override
    public void release(CaptureCallbacks.ReleaseListener callback) {
        // Without a view model nothing is closed and the callback is never invoked, so restart,
        // stop and setCaptureMode then do nothing.
        if (viewModel == null) return;
        // The snapshot is taken from the preview view before closeCamera is asked to close; it is
        // skipped when that view has no bitmap.
        showBlurredSnapshot(viewModel.previewTextureView);
        viewModel.selectedSizeIndex = -1;
        viewModel.closeCamera(callback);
    }

    @Override
    public void capture(BasicTextureFilter filter) throws Exception {
        // A null viewModel throws here, while a missing controller just skips the shot.
        CameraController controller = viewModel.cameraController;
        if (controller != null) {
            controller.takePicture(filter);
        }
    }

    @Override
    public float setZoom(float value) {
        // Without a controller the zoom is not applied and 1.0 is reported.
        if (viewModel != null && viewModel.cameraController != null) {
            return viewModel.cameraController.setZoom(value);
        }
        return 1.0f;
    }

    public final float getMinZoom() {
        if (viewModel != null && viewModel.cameraController != null) {
            float minZoom = viewModel.cameraController.getMinZoom();
            // A controller reporting 0 is treated as having no lower limit and mapped to 1.0.
            if (minZoom == 0.0f) {
                return 1.0f;
            }
            return minZoom;
        }
        return 1.0f;
    }

    @Override
    public float getMaxZoom() {
        if (viewModel != null && viewModel.cameraController != null) {
            float maxZoom = viewModel.cameraController.getMaxZoom();
            // Floors the result at 1.0, so a reported 0.5 comes back as 1.0.
            maxZoom = Math.max(1.0f, maxZoom);
            return maxZoom;
        }
        return 1.0f;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Both null checks let a fragment detach without error when it never reached onViewCreated
        // or its activity has no preview interactions.
        BaseCameraActivity activity = this.activity;
        if (activity != null) {
            PreviewInteractions interactions = activity.previewInteractions;
            if (interactions != null) {
                interactions.release();
            }
        }
    }

    @Override
    public void applyCameraSettings() {
        // Reopens through switchCamera with the view model's current type, facing and requested
        // mode, so changes made to those fields beforehand take effect.
        viewModel.switchCamera(viewModel.cameraType,
                viewModel.lensFacing, viewModel.requestedMode);
    }

    @Override
    public void onStop() {
        Log.i("TAG", "BaseCameraFragment onStop: ");
        // Outside PRO mode the hidden preview is released when the screen stops; in PRO it is
        // kept.
        if (viewModel != null && !viewModel.currentMode.equals(ProcessingMode.PRO)) {
            viewModel.releaseHiddenPreview();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CameraActivity) requireActivity();
        // The provider is keyed on the activity, so every fragment of that activity gets the same
        // CameraViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        int resId = getResources().getIdentifier
                ("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, leaving statusBarHeight at 0.
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (viewModel != null) viewModel.onOrientationChanged(orientation);
    }

    // Runs the task once the screen's view is laid out.
    public final void runWhenLaidOut(Runnable task) {
        // requireView throws IllegalStateException when the fragment has no view yet or no longer
        // has one.
        requireView().post(task);
    }

    @Override
    public boolean focusAt(float x, float y, int width, int height) {
        {
            // Clearing every pending message first means that for taps less than 50 ms apart, only
            // the last point is focused.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new PreviewSizeUpdater(this, width, height, x, y), 50L);
            // Reports true whether or not a controller exists; PreviewSizeUpdater checks for one
            // only when it runs.
            return true;
        }
    }

    @Override
    public void restart() {
        // DeferredPost with kind 0 takes its first branch once released; stop passes 1 to get the
        // other branch.
        release(new DeferredPost(this, 0));
    }

    @Override
    public final void onCameraReady(boolean ready) {
        // The ready flag is ignored. activity must be set by the time this is called.
        activity.restoreCaptureState(true);
    }

    public void onMediaSaved(Uri uri) {
        // Wraps the single URI in a list for onPhotosCaptured; with no activity the result is
        // dropped.
        ArrayList<Uri> results = new ArrayList<>();
        results.add(uri);
        if (activity != null) {
            activity.onPhotosCaptured(results);
        }
    }

    @Override
    public void reset() {
        // The base version only refreshes the HDR toggle. BasicCameraFragment builds on it, while
        // DualCameraFragment replaces it with an empty body.
        viewModel.updateHdrToggle();
    }

    public void onIdle() {
    }

    // Starts a recording when none is running, otherwise resumes the paused one.
    @Override
    public void startRecording() {
        CameraViewModel viewModel = this.viewModel;
        // Locking the shared view model makes the null check and recorder creation one step, so
        // two calls here or in DualCameraFragment cannot both create a recorder.
        synchronized (viewModel) {
            VideoRecorder recorder = viewModel.videoRecorder;
            if (recorder == null) {
                viewModel.recordingRequested = true;
                RecordSize size = viewModel.recordSize;
                EglContextHolder pendingContext = viewModel.hiddenEglContext;
                // A hidden EGL context or hidden input, when set, is preferred over the preview
                // one; the context and the input are chosen independently.
                EglContextHolder eglContext = pendingContext == null ? viewModel.previewEglContext : pendingContext;
                CameraInput pendingInput = viewModel.hiddenInput;
                viewModel.startVideoRecording(size, eglContext,
                        pendingInput == null ? viewModel.previewInput : pendingInput, viewModel.textureFilter);
                // startVideoRecording leaves no recorder when its encoders cannot be made.
                if (viewModel.videoRecorder != null)
                    viewModel.videoRecorder.startRecording();
            } else {
                recorder.resumeRecording();
            }
        }
    }

    @Override
    public void saveRecordedVideo() {
        viewModel.saveRecordedVideo();
    }

    /**
     * Closes the camera and reopens it on the other side (the switch-camera button).
     */
    public final void stop() {
        release(new DeferredPost(this, 1));
    }

    @Override
    public void onImageSaved(Uri uri) {
        onMediaSaved(uri);
    }

    /**
     * A capture whose picture a background job finishes has ended: the screen takes input again.
     */
    @Override
    public void onCaptureFinished(boolean finished) {
        if (activity != null) {
            activity.restoreCaptureState(false);
        }
    }

    public final void addRows(LinearLayout container, View... views) {
        // A scale of 1.0 makes the value labels show whole progress values.
        addLabeledRows(container, 1.0f, views);
    }

    public final void addLabeledRows(LinearLayout container, float scaleFactor, View... views) {
        // Existing rows are dropped first, so each call rebuilds the list from scratch.
        container.removeAllViews();

        for (View v : views) {
            // Each view gets one ConstraintLayout row: its tag text at the start, a 40dp value
            // label at the end and, for sliders only, the slider between them. Any other view
            // contributes only its tag text; the view itself is not placed in the row.
            ConstraintLayout child = new ConstraintLayout(requireContext());
            TextView label = new TextView(requireContext());
            // Generated ids let the ConstraintSets below refer to each view.
            label.setId(View.generateViewId());
            label.setTextColor(Color.WHITE);
            label.setTextSize(16);
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ConstraintLayout.LayoutParams labelParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(labelParams);
            // The tag must be a String or null, otherwise the cast throws ClassCastException.
            label.setText((String) v.getTag());
            child.addView(label);

            TextView valueLabel = new TextView(requireContext());
            valueLabel.setId(View.generateViewId());
            valueLabel.setTextColor(Color.WHITE);
            valueLabel.setTextSize(16);
            valueLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ConstraintLayout.LayoutParams valueParams = new ConstraintLayout.LayoutParams(
                    ImageUtils.dpToPx(requireContext(), 40),
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            valueLabel.setLayoutParams(valueParams);
            child.addView(valueLabel);

            // Each ConstraintSet clones the row as built so far. The integers are ConstraintSet's
            // TOP 3, BOTTOM 4, START 6 and END 7, with 0 for PARENT_ID, so the label is centred
            // vertically against the start edge.
            ConstraintSet cs = new ConstraintSet();
            cs.clone(child);
            cs.connect(label.getId(), 3, 0, 3);
            cs.connect(label.getId(), 6, 0, 6);
            cs.connect(label.getId(), 4, 0, 4);
            cs.applyTo(child);

            cs = new ConstraintSet();
            cs.clone(child);
            // Same vertical centring for the value label, held against the end edge instead.
            cs.connect(valueLabel.getId(), 3, 0, 3);
            cs.connect(valueLabel.getId(), 7, 0, 7);
            cs.connect(valueLabel.getId(), 4, 0, 4);
            cs.applyTo(child);

            if (v instanceof ProgressSlider) {
                ProgressSlider bar = (ProgressSlider) v;
                bar.setId(View.generateViewId());
                // For example, progress 35 at scale 0.1 shows 3.5, while at scale 1.0 it shows 35
                // with no decimals.
                if (scaleFactor == 1.0f) {
                    valueLabel.setText(String.valueOf(bar.getProgress()));
                } else {
                    valueLabel.setText(String.format(
                            Locale.getDefault(), "%.1f", bar.getProgress()*scaleFactor));
                }
                // A slider already in a row is detached and its last listener removed before a new
                // updater is added. If that last listener is the updater an earlier call added,
                // repeated rebuilds keep one updater per slider instead of stacking them.
                if (bar.getParent() != null) {
                    ((ViewGroup) bar.getParent()).removeView(bar);
                    bar.listeners.remove(bar.listeners.size() - 1);
                }
                bar.addListener(new ProgressLabelUpdater(scaleFactor, valueLabel));
                // Width 0 means match-constraint, so the slider stretches from the label's end to
                // the value label's start.
                child.addView(bar,
                        new ConstraintLayout.LayoutParams(
                                0,
                                ImageUtils.dpToPx(requireContext(), 35)));
                cs = new ConstraintSet();
                cs.clone(child);
                cs.connect(bar.getId(), 6, label.getId(), 7);
                cs.connect(bar.getId(), 7, valueLabel.getId(), 6);
                cs.connect(bar.getId(), 3, 0, 3);
                cs.connect(bar.getId(), 4, 0, 4);
                cs.applyTo(child);
            }

            container.addView(child);
        }
    }


    public final void showBlurredSnapshot(AspectRatioCameraView textureView) {
        // Returns without drawing when the view, its bitmap or the activity is missing.
        if (textureView == null || textureView.getBitmap() == null || activity == null) {
            return;
        } else {
            textureView.prepareSnapshot();
        }
        final ImageSize settableResolution = ScreenUtils.getScreenSize(getContext());
        // The canvas uses the screen size's height as its width and its width as its height, and
        // is filled black so any area the preview doesn't reach stays dark.
        final Bitmap forOverlay = Bitmap.createBitmap(
                settableResolution.height,
                settableResolution.width,
                Bitmap.Config.ARGB_8888);
        final Canvas forCanvas = new Canvas(forOverlay);
        forCanvas.drawColor(Color.BLACK);
        final Matrix myMatrix = new Matrix();
        // The preview is shifted down by the activity's translation offset plus half the status
        // bar height before it is drawn.
        myMatrix.postTranslate(0, activity.translationOffset +
                statusBarHeight / 2f
        );

        forCanvas.drawBitmap(textureView.getBitmap(), myMatrix, null);
        CameraActivity activity = this.activity;
        if (forOverlay != null) {
            CoordinatorLayout.LayoutParams overlayParams = new CoordinatorLayout.LayoutParams(-1, -1);

            // Downscale to at most 400px and blur with RenderScript.
            RenderScript script = RenderScript.create(activity);
            // For example, a 2340x1080 canvas gives scale min(0.171, 0.370) = 0.171 and a 400x185
            // copy. The longer side always ends up at 400, so inputs smaller than that are
            // enlarged.
            float scale = Math.min(400.0f / forOverlay.getWidth(), 400.0f / forOverlay.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(forOverlay, Math.round(forOverlay.getWidth() * scale),
                    Math.round(scale * forOverlay.getHeight()), true);
            Bitmap blurred = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation inAllocation = Allocation.createFromBitmap(script, scaled,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
            Allocation outAllocation = Allocation.createFromBitmap(script, blurred);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, inAllocation.getElement());
            // At this reduced size a radius of 20 blurs over a far larger share of the picture
            // than it would at full size; ScriptIntrinsicBlur accepts at most 25.
            blur.setRadius(20);
            blur.setInput(inAllocation);
            blur.forEach(outAllocation);
            outAllocation.copyTo(blurred);
            // The RenderScript context is destroyed only after the result has been copied into
            // blurred.
            script.destroy();

            ImageView overlayView = new ImageView(activity);
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setAdjustViewBounds(false);
            overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int overlayId = View.generateViewId();
            overlayView.setId(overlayId);
            // Index 0 places the overlay beneath the coordinator layout's other children, and
            // MATCH_PARENT on both axes makes it fill the layout.
            activity.coordinatorLayout.addView(overlayView, 0, overlayParams);

            // The request manager of the overlay's host fragment or activity.
            RequestManager requestManager = Glide.with(overlayView);
            // The sharp snapshot is the placeholder, and the 300 ms cross-fade then swaps in the
            // blurred copy; ImageOverlayTarget is given the activity and the overlay's id.
            RequestBuilder<Drawable> request = requestManager.load(blurred)
                    .placeholder(new BitmapDrawable(activity.getResources(), forOverlay));
            DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
            request.transition(transition).listener(new ImageOverlayTarget(activity, overlayId)).into(overlayView);
        }
    }
}
