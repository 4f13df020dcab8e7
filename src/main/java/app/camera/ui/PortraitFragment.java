/*
 * Runs the portrait capture mode. On view creation it takes the activity's shared camera view
 * model, registers itself as capture callback and camera holder, and moves to the front camera.
 * reset builds the portrait preview filter and a hidden 256×256 preview, and every frame of that
 * preview goes through a live mask segmenter. Saved images come into onImageSaved and are posted
 * through resultLiveData to applyBackground on the main thread. In TEMP save mode, the picture is
 * segmented off the main thread and saved with a blurred mask baked in. Otherwise it is handed to
 * WorkManager or a bound service. onStop and onPause release the segmenter, the hidden view and
 * its EGL context.
 */
package app.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ralmerel.CanvasGL.canvasGL.PortraitCameraFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.workers.PortraitApplyBackgroundWorker;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;

import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;
import preview.ScaleState;
import app.camera.background.BackgroundJobLauncher;
import app.camera.background.MultiWorkResultObserver;
import app.camera.background.PortraitServiceConnection;
import app.camera2.CameraController;
import app.camera2.CameraViewModel;
import app.camera2.LayoutIds;
import app.camera2.StringIds;
import app.camera2.ViewIds;
import app.mask.MaskSegmenter;
import app.background.AppConfig;
import imagesaver.FileNamer;
import imagesaver.ImageSaver;
import app.callback.SaveCallback;
import layout.LayoutTask;
import glfilters.ImageUtils;
import portrait.PortraitFilter;
import app.camera4.PreviewTextureView;
import segmentation.SegmentationResult;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class PortraitFragment extends BaseCameraFragment {

    public static final int INITIAL_STATE = 0;
    /**
     * This holder is looked up in the activity, not the fragment, so each reset adds its preview
     * there.
     */
    public FrameLayout previewHolder;
    /**
     * The live preview segmenter is rebuilt by each reset and closed in onStop.
     */
    public MaskSegmenter frameAnalyzer;
    public PortraitCameraFilter portraitFilter;
    public PreviewTextureView previewView;
    /**
     * Created in onViewCreated with the view lifecycle owner, which is also used to observe work
     * results.
     */
    public BackgroundJobLauncher backgroundApplier;
    public ImageUtilsNative imageUtils;
    /**
     * Carries the saved image Uri from onImageSaved to applyBackground on the main thread.
     */
    public final MutableLiveData<Uri> resultLiveData = new MutableLiveData<>();

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_portrait, container, false);
    }


    /**
     * Tags the view model as PORTRAIT once the fragment has ended. The view model may still be
     * null here, so the mode is set only when it exists.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CameraViewModel viewModel = this.viewModel;
        if (viewModel != null) viewModel.currentMode = ProcessingMode.PORTRAIT;
    }

    @Override
    public final void onOrientationChanged(int value) {
        // The view model is set only in onViewCreated, so orientation events before that are
        // dropped.
        CameraViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onOrientationChanged(value);
        }
    }

    @Override
    public final void capture(BasicTextureFilter filter) throws Exception {
        // The argument is ignored and capture always uses the portrait filter, which reset must
        // have created first.
        super.capture(portraitFilter);
    }

    /**
     * Closes the segmenter and detaches the hidden preview. Without this, a later reset
     * would add a second preview view to previewHolder.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (frameAnalyzer != null) frameAnalyzer.close();
        if (previewView != null) previewHolder.removeView(previewView);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity and view model are set first because the calls below attach the activity
        // and register this fragment as capture callback and camera holder.
        activity = (CameraActivity) requireActivity();
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);

        viewModel.setCaptureCallback(this);
        viewModel.attachActivity(activity);
        viewModel.cameraHolder = this;
        viewModel.updateCameraSession();
        PreviewInteractions interactions = viewModel.previewInteractions;
        if (interactions != null) {
            ScaleState scaleState = interactions.scaleState;
            if (scaleState != null) {
                // This turns on pinch scaling of the preview when interactions exist.
                scaleState.enabled = true;
            }
        }
        previewHolder = (FrameLayout) requireActivity().findViewById(ViewIds.hidden_preview_holder);
        Handler mainLooper = new Handler(Looper.getMainLooper());

        CameraController controller = viewModel.cameraController;
        // With no controller yet, the view model opens the regular front camera in portrait mode.
        if (controller == null) {
            viewModel.switchCamera(CameraConstants.CAMERA_TYPE.REGULAR, CameraConstants.LENS_FACING_FRONT, ProcessingMode.PORTRAIT);
        } else {
            // From the back camera, a blurred snapshot covers the preview while LayoutTask runs
            // after layout, and the lens is recorded as front.
            if (controller.getCameraFacing() == CameraConstants.LENS_FACING_BACK.intValue()) {
                showBlurredSnapshot(viewModel.previewTextureView);
                runWhenLaidOut(new LayoutTask(this, mainLooper));
                viewModel.lensFacing = CameraConstants.LENS_FACING_FRONT;
            } else {
                // Already on the front camera, so the fragment resets right away and sets up the
                // preview.
                activity.scheduleDelayedAction();
                reset();
                viewModel.setupVideoPreview();
            }
        }

        backgroundApplier = new BackgroundJobLauncher(getViewLifecycleOwner(), new ImageResultCallback() {
            @Override
            public final void onCaptureFinished(boolean busy) {

            }

            @Override
            public final void onImageSaved(Uri uri) {
                // This calls the base onImageSaved directly, not this class's override. The
                // override would post to resultLiveData and run applyBackground again on the job's
                // result.
                PortraitFragment.super.onImageSaved(uri);
            }
        });

        // Observing with the view lifecycle means applyBackground runs on the main thread only
        // while the view is active.
        resultLiveData.observe(getViewLifecycleOwner(), this::applyBackground);
    }


    /**
     * Runs on each layout pass. It rebuilds the filter, segmenter and hidden preview, which is why
     * onStop must tear the previous ones down.
     */
    @Override
    public final void reset() {
        super.reset();
        viewModel.setProcessingMode(ProcessingMode.PORTRAIT);
        CameraViewModel viewModel = this.viewModel;
        CameraController controller = viewModel.cameraController;
        if (controller != null) {
            // The camera is configured to match the lens currently facing.
            if (controller.getCameraFacing() == CameraConstants.LENS_FACING_FRONT.intValue()) {
                viewModel.cameraController.configureFrontCamera();
            } else {
                viewModel.cameraController.configureBackCamera();
            }
        }

        imageUtils = new ImageUtilsNative();
        // The portrait filter shares the preview EGL context and input, so it renders the same
        // camera frames.
        portraitFilter = new PortraitCameraFilter(viewModel.previewEglContext,
            viewModel.previewInput);

        // The same 256×256 size sets the hidden view's layout size and the target of the fit
        // transform.
        final ImageSize size = new ImageSize(256, 256);
        // The live segmenter is built with true, and the still image path below uses false.
        frameAnalyzer = new MaskSegmenter(true);
        previewView = new PreviewTextureView(requireContext());
        previewView.setId(View.generateViewId());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            256,
            256);

        previewHolder.addView(previewView, params);
        previewView.setTextureFilter(new BasicTextureFilter());
        previewView.width = 256;
        previewView.height = 256;

        // After the first layout, the camera image size is fitted into 256×256. The listener then
        // removes itself so this runs once.
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Matrix transform = computeFitMatrix(PortraitFragment.this.viewModel.imageSize, size);
                previewView.setTransform(transform);
                previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Once the surface exists, the hidden view joins the preview EGL context and
                // input, and the view model switches to the portrait filter. Controls are disabled
                // and the segmenter callback is installed only now.
                CameraViewModel viewModel = PortraitFragment.this.viewModel;
                previewView.setSharedEglContext(viewModel.previewEglContext);
                previewView.inputs.add(viewModel.previewInput);
                viewModel.setTextureFilter(portraitFilter);
                activity.setControlsEnabled(false);

                frameAnalyzer.callback = new SaveCallback(PortraitFragment.this, 11);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // every rendered preview frame goes to the segmenter
                Bitmap bitmap = previewView.getBitmap();
                // TextureView.getBitmap allocates a new bitmap on each call, so segmentation runs
                // on a snapshot of each frame.
                frameAnalyzer.segment(bitmap, true);
            }
        });


    }


    @Override
    public final ProcessingMode getMode() {
        return ProcessingMode.PORTRAIT;
    }

    @Override
    public final void onIdle() {

    }

    private void onDetectionResult(FileNamer namer, SegmentationResult result) {
        // A null result means no person was found, so the user is told and Uri.EMPTY still
        // completes the base save flow.
        if (result == null) {
            Toast.makeText(requireActivity(), getString(StringIds.person_is_not_detected), Toast.LENGTH_SHORT).show();
            super.onImageSaved(Uri.EMPTY);
        } else {
            // The blurred mask keeps the person sharp; the picture is saved with it baked in.
            ImageUtils.bakeFilterToBitmap((Bitmap) result.original,
                new PortraitFilter(ImageUtilsNative.blurBitmap(7, (Bitmap) result.mask)),
                bitmap -> ((ImageSaver) namer).saveBitmapAsync(bitmap, saved -> onMediaSaved(saved.uri))
            );
        }
    }

    /**
     * Static entry point that forwards to the private method of the given fragment.
     */
    public static void onDetectionResult(PortraitFragment fragment, FileNamer namer, SegmentationResult result) {
        fragment.onDetectionResult(namer, result);
    }

    public static void applyBackground(PortraitFragment fragment, Uri imageUri) {
        fragment.applyBackground(imageUri);
    }

    private void applyBackground(Uri imageUri) {
        CameraConstants.SaveMode saveMode = viewModel.saveMode;
        // Without an activity nothing can be saved, and Uri.EMPTY is reported.
        if (activity == null) {
            super.onImageSaved(Uri.EMPTY);
        } else if (saveMode.equals(CameraConstants.SaveMode.TEMP)) {
            // The saver is also passed on as the FileNamer, and onDetectionResult casts it back to
            // ImageSaver.
            ImageSaver saver = new ImageSaver(activity);
            // The picture is segmented off the main thread; a blank mask means nobody was found.
            AppConfig.getInstance().execute(() -> {
                    Bitmap original = saver.loadBitmap(imageUri);
                    MaskSegmenter segmenter = new MaskSegmenter(false);
                    // The mask comes from a 512×512 resized copy, while the full-size original is
                    // kept for baking.
                    Bitmap mask = Bitmap.createBitmap(segmenter.segmentSync(ImageUtilsNative.resizeBitmap(original, new ImageSize(512, 512))));
                    // A separate segmenter is used for each still image and closed once its mask
                    // is taken.
                    segmenter.close();
                    return ImageUtilsNative.isBlank(mask) ? null : new SegmentationResult(mask, original);
                }, result -> onDetectionResult(saver, result)
            );

        } else {
            BackgroundJobLauncher launcher = backgroundApplier;
            Context context = requireContext();
            // Android 12 and later run the job through WorkManager, older versions through a bound service
            if (Build.VERSION.SDK_INT >= 31) {
                HashMap<String, Object> map = new HashMap<>();
                // The worker gets the absolute file path built from the Uri's path, while the
                // service below gets the Uri itself.
                map.put("image_uri", new File(imageUri.getPath()).getAbsolutePath());
                Data inputData = new Data(map);
                Data.toByteArrayInternal(inputData);
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PortraitApplyBackgroundWorker.class);
                builder.setInputData(inputData);
                // A random id is set so the work info can be looked up by that id right after it
                // is enqueued.
                OneTimeWorkRequest request = builder.setId(UUID.randomUUID()).build();
                WorkManager workManager = WorkManager.getInstance(context);
                workManager.enqueue(request);
                // A random notification id is passed to the observer for this job.
                int notificationId = new Random().nextInt();
                LiveData workInfo = workManager.getWorkInfoByIdLiveData(request.getId());
                MultiWorkResultObserver observer = new MultiWorkResultObserver(launcher, workManager, notificationId, request, context, 0);
                // Results are observed with the launcher's lifecycle owner, which is the view
                // lifecycle owner.
                workInfo.observe(launcher.lifecycleOwner, observer);
            } else {
                Intent intent = new Intent(context, PortraitApplyBackgroundService.class);
                intent.putExtra("image_uri", imageUri);
                // The service is both started and bound, and BIND_AUTO_CREATE creates it if
                // needed.
                context.startService(intent);
                context.bindService(intent, new PortraitServiceConnection(launcher, context), Context.BIND_AUTO_CREATE);
            }
            // Only the background job path reports capture finished here, right after hand-off.
            // The TEMP path ends through the detection result.
            onCaptureFinished(true);
        }
    }


    @Override
    public final void onImageSaved(Uri destination) {
        // postValue can be called from any thread, and LiveData delivers the value on the main
        // thread. Posts made before delivery collapse to the last one.
        resultLiveData.postValue(destination);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The context is released only when the hidden view actually holds one.
        if (previewView != null && previewView.getCurrentEglContext() != null)
            previewView.releaseContext();
    }
}
