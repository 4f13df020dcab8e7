package app.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import interactions.CaptureCallbacks;
import interactions.ImageResultCallback;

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
import com.ralmerel.camera.activities.CameraActivity2;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import media.recorder.VideoRecorder;
import metrics.MetricsProbe;
import input.CameraInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.CameraStateListener;

import q0.a0_2;

/**
 * Shared behaviour for camera mode fragments: capture, zoom, tap-to-focus, recording, settings
 * rows and the blurred snapshot overlay.
 */
public abstract class BaseCameraFragment extends Fragment implements CameraControls,
        ImageResultCallback, CameraStateListener {

    /**
     * Kept apart from mainHandler so onPreviewTap can clear every pending focus task without
     * cancelling work posted on mainHandler.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public static final int INITIAL_STATE = 0;
    public CameraViewModel controller;

    public CameraActivity cameraActivity;
    public int statusBarHeight;
    public final Handler mainHandler;

    // Scales around the destination centre so the source aspect ratio fills it.
    public static Matrix computeFitMatrix(ImageSize srcSize, ImageSize dstSize) {
        final PointF scaleF = new PointF();
        // A square or landscape source stretches y only, a portrait source stretches x only.
        // Example: a 4000×3000 source into 1080×1920 gives y = 4000/3000 × 1080/1920 = 0.75. A
        // zero source height or width divides by zero.
        if (srcSize.height <= srcSize.width) {
            scaleF.set(1, (float) srcSize.width / srcSize.height * (dstSize.width / (float) dstSize.height));
        } else {
            scaleF.set((float) srcSize.height / srcSize.width * (dstSize.height / (float) dstSize.width), 1);
        }
        Matrix transform = new Matrix();
        // The pivot is the destination centre, so the centre stays fixed while scaling.
        transform.preScale(scaleF.x, scaleF.y, dstSize.width / 2f, dstSize.height / 2f);
        return transform;
    }

    public BaseCameraFragment() {
        statusBarHeight = 0;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setCaptureMode(CameraConstants.CaptureMode mode) {
        // Switching mode goes through the same close-camera path as a capture, with the mode
        // carried by the callback.
        takePicture(new TaskCallback(8, this, mode));
    }

    @Override
    public void takePicture(CaptureCallbacks.ReleaseListener callback) {
        // Without a view model nothing happens and the callback is never called.
        if (controller == null) return;
        // The snapshot is taken before closing, while the preview still holds a frame.
        showBlurredSnapshot(controller.previewTextureView);
        controller.selectedSizeIndex = -1;
        controller.closeCamera(callback);
    }

    @Override
    public void applyTextureFilter(BasicTextureFilter filter) throws Exception {
        // Nothing happens when no camera is open.
        CameraController controller2 = controller.cameraController;
        if (controller2 != null) {
            controller2.takePicture(filter);
        }
    }

    @Override
    public float convertZoom(float value) {
        // Returns whatever setZoom reports; without a camera it returns 1.
        if (controller != null && controller.cameraController != null) {
            return controller.cameraController.setZoom(value);
        }
        return 1.0f;
    }

    public final float getCurrentZoom() {
        if (controller != null && controller.cameraController != null) {
            float minZoom = controller.cameraController.getMinZoom();
            // Returns the minimum zoom; a reported 0 becomes 1 so callers never get a zero zoom.
            if (minZoom == 0.0f) {
                return 1.0f;
            }
            return minZoom;
        }
        return 1.0f;
    }

    @Override
    public float getMaxZoom() {
        if (controller != null && controller.cameraController != null) {
            float maxZoom = controller.cameraController.getZoomRatio();
            // Clamped so the maximum is never below 1x.
            maxZoom = Math.max(1.0f, maxZoom);
            return maxZoom;
        }
        return 1.0f;
    }

    @Override
    public final void c0() {
        M = true;
        // The activity and its preview interactions may both be null; each is checked before
        // release.
        CameraActivity2 activity = cameraActivity;
        if (activity != null) {
            PreviewInteractions interactions = activity.previewInteractions;
            if (interactions != null) {
                interactions.release();
            }
        }
    }

    @Override
    public void applyCameraSettings() {
        // Reopens the camera with the current type, facing and requested mode. The view model must
        // be set.
        controller.switchCamera(controller.cameraType,
                controller.lensFacing, controller.requestedMode);
    }

    @Override
    public void g0() {
        Log.i("TAG", "BaseCameraFragment onStop: ");
        // PRO mode keeps its hidden preview; every other mode releases it.
        if (controller != null && !controller.currentMode.equals(ProcessingMode.PRO)) {
            controller.releaseHiddenPreview();
        }
        M = true;
    }

    @Override
    public void h0(View view, @Nullable Bundle savedInstanceState) {
        // Looks up the platform's status bar dimension by name. An id of 0 means it is absent, and
        // the height stays 0.
        int resId = K().getIdentifier
                ("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = K().getDimensionPixelSize(resId);
        }
    }

    @Override
    public boolean onPreviewTap(float x, float y, int width, int height) {
        {
            // Clearing all pending callbacks means only the last tap within 50 ms focuses. The tap
            // is always reported as consumed.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new PreviewSizeUpdater(this, width, height, x, y), 50L);
            return true;
        }
    }

    @Override
    public void onShutterPressed() {
        takePicture(new DeferredPost(this, 0));
    }

    @Override
    public final void onCameraReady(boolean ready) {
        // The ready flag is ignored. cameraActivity must be set by the time this is called.
        cameraActivity.restoreCaptureState(true);
    }

    @Override
    public void onMediaSaved(Uri uri) {
        ArrayList<Uri> results = new ArrayList<>();
        results.add(uri);
        // The single URI is dropped when no activity is attached.
        if (cameraActivity != null) {
            cameraActivity.onPhotosCaptured(results);
        }
    }

    @Override
    public void reset() {
        controller.updateFlashButton();
    }

    @Override
    public void onIdle() {
    }

    // Starts a recording when none is running, otherwise stops the current one.
    @Override
    public void toggleRecording() {
        CameraViewModel viewModel = controller;
        // Locking the view model makes the check and the start or stop one step, so two toggles
        // cannot both find no recorder and start twice.
        synchronized (viewModel) {
            VideoRecorder recorder = viewModel.videoRecorder;
            if (recorder == null) {
                viewModel.recordingRequested = true;
                RecordSize size = viewModel.recordSize;
                EglContextHolder pendingContext = viewModel.pendingEglContext;
                // Pending EGL context and input take precedence over the current ones.
                EglContextHolder eglContext = pendingContext == null ? viewModel.eglContext : pendingContext;
                CameraInput pendingInput = viewModel.pendingCameraInput;
                viewModel.startVideoRecording(size, eglContext,
                        pendingInput == null ? viewModel.cameraInput : pendingInput, viewModel.duosFilter);
                // Relies on startVideoRecording having set videoRecorder.
                viewModel.videoRecorder.startRecording();
            } else {
                recorder.stopRecording();
            }
        }
    }

    @Override
    public void pausePreview() {
        controller.saveRecordedVideo();
    }

    public final void addRows(LinearLayout container, View... views) {
        // A scale of 1 shows integer values.
        addLabeledRows(container, 1.0f, views);
    }

    /**
     * Rebuilds the container with one row per view: the tag text at the start, a 40dp value label
     * at the end, and a slider between them. Each tag must be a String or null.
     */
    public final void addLabeledRows(LinearLayout container, float scaleFactor, View... views) {
        container.removeAllViews();

        for (View v : views) {
            ConstraintLayout child = new ConstraintLayout(o0());
            TextView label = new TextView(o0());
            label.setId(a0_2.e_2.a());
            label.setTextColor(0xFFFFFFFF);
            label.setTextSize(16);
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ConstraintLayout.a_2 labelParams = new ConstraintLayout.a_2(
                    ConstraintLayout.a_2.WRAP_CONTENT,
                    ConstraintLayout.a_2.WRAP_CONTENT);
            label.setLayoutParams(labelParams);
            label.setText((String) v.getTag());
            child.addView(label);

            TextView valueLabel = new TextView(o0());
            valueLabel.setId(a0_2.e_2.a());
            valueLabel.setTextColor(0xFFFFFFFF);
            valueLabel.setTextSize(16);
            valueLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ConstraintLayout.a_2 valueParams = new ConstraintLayout.a_2(
                    ImageUtils.dpToPx(o0(), 40),
                    ConstraintLayout.a_2.WRAP_CONTENT);
            valueLabel.setLayoutParams(valueParams);
            child.addView(valueLabel);

            androidx.constraintlayout.widget.b_2 cs = new androidx.constraintlayout.widget.b_2();
            cs.c(child);
            cs.d(label.getId(), 3, 0, 3);
            cs.d(label.getId(), 6, 0, 6);
            cs.d(label.getId(), 4, 0, 4);
            cs.a(child);

            cs = new androidx.constraintlayout.widget.b_2();
            cs.c(child);
            cs.d(valueLabel.getId(), 3, 0, 3);
            cs.d(valueLabel.getId(), 7, 0, 7);
            cs.d(valueLabel.getId(), 4, 0, 4);
            cs.a(child);

            // Only sliders get a value label text, a listener and a place in the row.
            if (v instanceof ProgressSlider) {
                ProgressSlider bar = (ProgressSlider) v;
                bar.setId(a0_2.e_2.a());
                // Same formatting rule as ProgressLabelUpdater; keep the two in step.
                if (scaleFactor == 1.0f) {
                    valueLabel.setText(String.valueOf(bar.getProgress()));
                } else {
                    valueLabel.setText(String.format(
                            Locale.getDefault(), "%.1f", bar.getProgress()*scaleFactor));
                }
                // A slider reused from an earlier call is detached from its old row. Its last
                // listener, the label updater added then, is dropped so updaters don't stack.
                if (bar.getParent() != null) {
                    ((ViewGroup) bar.getParent()).removeView(bar);
                    bar.listeners.remove(bar.listeners.size() - 1);
                }
                bar.addListener(new ProgressLabelUpdater(scaleFactor, valueLabel));
                // Width 0 with both sides constrained stretches the slider between the labels; it
                // is 35dp tall.
                child.addView(bar,
                        new androidx.constraintlayout.widget.c_2.a_2(
                                0,
                                ImageUtils.dpToPx(o0(), 35)));
                cs = new androidx.constraintlayout.widget.b_2();
                cs.c(child);
                cs.d(bar.getId(), 6, label.getId(), 7);
                cs.d(bar.getId(), 7, valueLabel.getId(), 6);
                cs.d(bar.getId(), 3, 0, 3);
                cs.e(bar.getId(), 4, 0, 4);
                cs.a(child);
            }

            container.addView(child);
        }
    }


    /**
     * Covers the root layout with a blurred copy of the last preview frame, loaded through Glide
     * into a new ImageView.
     */
    public final void showBlurredSnapshot(AspectRatioCameraView textureView) {
        // Without a frame or an activity no overlay is added.
        if (textureView == null || textureView.getBitmap() == null || cameraActivity == null) {
            return;
        } else {
            textureView.prepareSnapshot();
        }
        final ImageSize settableResolution = MetricsProbe.getScreenSize(H());
        final Bitmap forOverlay = Bitmap.createBitmap(
                settableResolution.height,
                settableResolution.width,
                Bitmap.Config.ARGB_8888);
        final Canvas forCanvas = new Canvas(forOverlay);
        // Opaque black, so any area the frame doesn't cover stays black.
        forCanvas.drawColor(-16777216);
        final Matrix myMatrix = new Matrix();
        // Shifts the frame down by the activity's offset plus half the status bar height.
        myMatrix.postTranslate(0, cameraActivity.translationOffset +
                statusBarHeight / 2f
        );

        forCanvas.drawBitmap(textureView.getBitmap(), myMatrix, null);
        CameraActivity activity = cameraActivity;
        if (forOverlay != null) {
            CoordinatorLayout.f_2 overlayParams = new CoordinatorLayout.f_2(-1, -1);

            // Downscale to at most 400px and blur with RenderScript.
            RenderScript script = RenderScript.create(activity);
            // Fits the longer side to 400px, upscaling smaller bitmaps too. Example: 2400×1080
            // gives scale 0.1667, so 400×180.
            float scale = Math.min(400.0f / forOverlay.getWidth(), 400.0f / forOverlay.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(forOverlay, Math.round(forOverlay.getWidth() * scale),
                    Math.round(scale * forOverlay.getHeight()), true);
            Bitmap blurred = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation inAllocation = Allocation.createFromBitmap(script, scaled,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
            Allocation outAllocation = Allocation.createFromBitmap(script, blurred);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, inAllocation.getElement());
            // Blurring the small copy is cheaper, and the blur looks stronger once the image is
            // stretched back to full size.
            blur.setRadius(20);
            blur.setInput(inAllocation);
            blur.forEach(outAllocation);
            outAllocation.copyTo(blurred);
            // The result is already copied into blurred, so the RenderScript context can go.
            script.destroy();

            ImageView overlayView = new ImageView(activity);
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setAdjustViewBounds(false);
            overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int overlayId = a0_2.e_2.a();
            overlayView.setId(overlayId);
            // Index 0 draws the overlay before, and so beneath, the root layout's other children.
            activity.rootLayout.addView(overlayView, 0, overlayParams);

            // Resolve the Glide request manager for the overlay's host activity or fragment.
            com.bumptech.glide.manager.l_2 retriever = com.bumptech.glide.c_2.b(overlayView.getContext());
            com.bumptech.glide.o_2 requestManager;
            // Off the main thread the application-wide request manager is used.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                requestManager = retriever.c(overlayView.getContext().getApplicationContext());
            } else {
                if (overlayView.getContext() == null) {
                    throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
                }
                Activity hostActivity = com.bumptech.glide.manager.l_2.a(overlayView.getContext());
                if (hostActivity == null) {
                    requestManager = retriever.c(overlayView.getContext().getApplicationContext());
                } else if (hostActivity instanceof androidx.fragment.app.n_2) {
                    androidx.fragment.app.n_2 fragmentActivity = (androidx.fragment.app.n_2) hostActivity;
                    s.b_2<View, Fragment> viewToFragment = retriever.m;
                    viewToFragment.clear();
                    com.bumptech.glide.manager.l_2.b((List) fragmentActivity.C().c.g(), viewToFragment);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walks up from the overlay toward the content view and stops at the first
                    // view owned by a fragment, or where the parent is not a View.
                    for (View current = overlayView; !current.equals(content); current = (View) current.getParent()) {
                        fragment = viewToFragment.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    // Cleared again so the map keeps no view references after the lookup.
                    viewToFragment.clear();
                    if (fragment != null) {
                        if (fragment.H() == null) {
                            throw new NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed");
                        }
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            requestManager = retriever.c(fragment.H().getApplicationContext());
                        } else {
                            if (fragment.F() != null) {
                                retriever.n.a(fragment.F());
                            }
                            FragmentManager childManager = fragment.G();
                            Context context = fragment.H();
                            com.bumptech.glide.c_2 glide = com.bumptech.glide.c_2.a(context.getApplicationContext());
                            com.bumptech.glide.manager.j_2 lifecycleRetriever = retriever.o;
                            androidx.lifecycle.n_2 lifecycle = fragment.X;
                            View fragmentView;
                            boolean visible;
                            // Counted as visible only when the fragment's view exists, has a
                            // window token and is VISIBLE (0), besides the two fragment checks.
                            if (fragment.Q() && !fragment.R() && (fragmentView = fragment.O) != null
                                    && fragmentView.getWindowToken() != null && fragment.O.getVisibility() == 0) {
                                visible = true;
                            } else {
                                visible = false;
                            }
                            requestManager = lifecycleRetriever.a(context, glide, lifecycle, childManager, visible);
                        }
                    } else {
                        requestManager = retriever.d(fragmentActivity);
                    }
                } else {
                    requestManager = retriever.c(overlayView.getContext().getApplicationContext());
                }
            }
            // The blurred bitmap is the loaded image; the unsharp full-size snapshot goes in as a
            // drawable alongside it.
            com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) requestManager.o(blurred)
                    .r(new BitmapDrawable(activity.getResources(), forOverlay));
            j3.d_2 transition = new j3.d_2();
            transition.k = new r3.a_2(300);
            request.S(transition).L(new ImageOverlayTarget(activity, overlayId)).J(overlayView);
        }
    }
}
