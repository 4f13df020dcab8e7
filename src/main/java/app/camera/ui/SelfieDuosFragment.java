/*
 * Runs the front and back cameras at once to make a paired "duos" photo or video. openCameras
 * creates and opens both controllers. Each open callback picks a size and calls setupPreviews,
 * which builds the preview views only on its second call, so both cameras must open first.
 * onCameraReady counts its calls the same way before it installs the duos filter. A capture starts
 * on the front camera; onCaptureDone chains the back picture and routes the pair. resetPreviews
 * undoes the setup and zeroes layoutCounter so the next open starts over.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.camera.background.BackgroundJobLauncher;
import app.camera.background.SelfieDuosServiceConnection;
import app.camera.background.WorkResultObserver;
import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;
import app.camera.callbacks.InteractionHandler;
import listeners.OpenListener;
import app.camera2.CameraController;
import app.camera2.CameraFilterPredicate;
import app.camera2.CameraViewModel;
import app.camera2.CameraFactory;
import app.camera.core.FrameAvailableHandler;
import app.camera2.LayoutIds;
import app.camera2.ViewIds;
import app.callback.SaveCallback;
import pa.CameraInput;
import app.camera4.AspectRatioCameraView;
import app.camera4.PreviewTextureView;
import app.camera.tasks.FragmentTask;
import app.background.AppConfig;
import tutorial.OkButtonListener;
import screen.ScreenUtils;
import app.egl.GLThread;
import app.egl.EglContextHolder;
import app.mask.MaskSegmenter;
import app.inputmethod.WrappedCallback;
import app.camera3.MathUtils;
import app.ui.LayoutRes;
import app.ui.StyleRes;
import imagesaver.ImageSaver;

import com.bumptech.glide.Glide;
import com.ralmerel.CanvasGL.canvasGL.DuosCameraFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;
import com.ralmerel.camera.background.workers.SelfieDuosApplyBackgroundWorker;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;
import com.ralmerel.common.RecordSize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class SelfieDuosFragment extends DualCameraFragment {

    /**
     * Hidden 256x256 preview inside hiddenPreviewHolder; its EGL context feeds both the recording
     * and the duos filter.
     */
    public PreviewTextureView backTextureView;
    /**
     * Visible preview, inserted at index 0 of coordinatorLayout and published as the view model's
     * previewTextureView.
     */
    public AspectRatioCameraView frontTextureView;
    /**
     * Receives a FrameAvailableHandler on the second onCameraReady call, so it must be assigned
     * before that call.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * firstImageUri holds the first result until the second one arrives; both are then handed on
     * together.
     */
    public Uri firstImageUri, secondImageUri;
    /**
     * Counts onCameraReady calls from 1 to 3 and goes back to 0 on the third.
     */
    public int frameCounter = 0;
    // whether the first (front camera) picture has already been taken
    public boolean firstCaptureTaken = false;
    /**
     * Replaced in setCaptureMode and closed in resetPreviews; its callback is swapped on the third
     * onCameraReady call.
     */
    public MaskSegmenter frameSegmenter;
    public DuosCameraFilter duosFilter;
    /**
     * Built in onViewCreated on the view lifecycle owner; it sends saved images straight to the
     * superclass, not through resultData.
     */
    public BackgroundJobLauncher duosProcessor;
    public AppCompatImageView captureButton;
    public FrameLayout hiddenPreviewHolder;
    /**
     * Counts setupPreviews calls; the views are built when it reaches 2, and resetPreviews puts it
     * back to 0.
     */
    public int layoutCounter = 0;
    /**
     * Static flag: while true, a finished pair goes to the activity as a URI list instead of being
     * saved or processed here.
     */
    public static boolean sDuosActive;
    /**
     * postValue lets any thread report a result; CaptureResultHandler receives it on the view
     * lifecycle.
     */
    public final MutableLiveData<Uri> resultData = new MutableLiveData<>();


    public SelfieDuosFragment() {
        super();
    }

    /**
     * Runs twice per capture: the first result only starts the back shot, the second one routes
     * both URIs.
     */
    public void onCaptureDone(Uri uri) {

        if (!firstCaptureTaken) {
            firstImageUri = uri;
            firstCaptureTaken = true;
            // The flag is already true here, so if takePicture throws, the next result is treated
            // as the second image even though the back shot never started.
            try {
                backCamera.takePicture(new BasicTextureFilter());
            } catch (Exception e) {
                e.printStackTrace();
                if (activity != null) {
                    activity.restoreCaptureState(false);
                }
            }
        } else {
            // The flag is cleared before routing so the next capture starts again at the first
            // phase.
            firstCaptureTaken = false;
            secondImageUri = uri;
            // With no activity, the pair is dropped and Uri.EMPTY goes straight to the superclass
            // handler.
            if (activity == null) {
                super.onImageSaved(Uri.EMPTY);
            } else if (sDuosActive) {
                ArrayList<Uri> mUris = new ArrayList<>();
                mUris.add(firstImageUri);
                mUris.add(secondImageUri);
                activity.onPhotosCaptured(mUris);
            } else {
                // In TEMP save mode the pair is handed to FragmentTask (code 3) on the AppConfig
                // executor instead of background processing.
                if (viewModel.saveMode.equals(CameraConstants.SaveMode.TEMP)) {
                    AppConfig.getInstance().execute(new FragmentTask(this, 3), new CaptureResultHandler(this));
                } else {
                    BackgroundJobLauncher launcher = duosProcessor;
                    // On API level 31 and above the pair is processed by a WorkManager job; below
                    // that, by a started and bound service.
                    if (Build.VERSION.SDK_INT >= 31) {
                        // Both URIs become absolute file paths through getPath, so they must be
                        // file-path URIs; the worker reads them under image_uri1 and image_uri2.
                        String absolutePath = new File(firstImageUri.getPath()).getAbsolutePath();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("image_uri2", new File(secondImageUri.getPath()).getAbsolutePath());
                        map.put("image_uri1", absolutePath);
                        Data inputData = new Data(map);
                        Data.toByteArrayInternal(inputData);
                        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SelfieDuosApplyBackgroundWorker.class);
                        builder.setInputData(inputData);
                        OneTimeWorkRequest request = builder.setId(UUID.randomUUID()).build();
                        WorkManager workManager = WorkManager.getInstance(activity);
                        workManager.enqueue(request);
                        // The observer is registered on the launcher's lifecycle owner, which is
                        // the fragment's view lifecycle, so it stops when the view is destroyed.
                        int randomId = new Random().nextInt();
                        LiveData workInfo = workManager.getWorkInfoByIdLiveData(request.getId());
                        workInfo.observe(launcher.lifecycleOwner,
                                new WorkResultObserver(launcher, workManager, randomId, request, activity, 1));
                    } else {
                        // The service path passes the Uri objects themselves as extras, not file
                        // paths as the worker path does.
                        Intent intent = new Intent(activity, SelfieDuosApplyBackgroundService.class);
                        intent.putExtra("image_uri1", firstImageUri);
                        intent.putExtra("image_uri2", secondImageUri);
                        activity.startService(intent);
                        activity.bindService(intent, new SelfieDuosServiceConnection(launcher, activity), Context.BIND_AUTO_CREATE);
                    }
                    // Reported as soon as the job is enqueued or the service started, before any
                    // processing has finished.
                    onCaptureFinished(true);
                }
            }
        }
    }

    /**
     * Blocks the calling thread until Glide decodes the image, then resizes it to 256x256, runs
     * the segmenter synchronously, copies the result and blurs it with radius 7.
     */
    public Bitmap loadBitmap(Uri uri, MaskSegmenter segmenter) throws ExecutionException, InterruptedException {
        Bitmap bitmap = Glide
                .with(activity)
                .asBitmap()
                .load(uri)
                .submit().get();

        ImageSize maskSize = new ImageSize(256, 256);

        bitmap = ImageUtilsNative.resizeBitmap(bitmap, maskSize);
        bitmap = segmenter.segmentSync(bitmap);
        bitmap = Bitmap.createBitmap(bitmap);
        int radius = 7;
        return ImageUtilsNative.blurBitmap(radius, bitmap);

    }


    public void onPreviewStopped() {

    }

    /**
     * backTextureView stays null until setupPreviews has run twice, so calling this earlier throws
     * a NullPointerException.
     */
    @Override
    public EglContextHolder getRecordingEglContext() {

        return backTextureView.getCurrentEglContext();
    }


    /**
     * Zoom is fixed in this mode: the argument is ignored and 1 is returned, matching getMaxZoom.
     */
    @Override
    public float setZoom(float d) {
        return 1f;
    }

    /**
     * Each camera is null-checked because both exist only after openCameras has created them.
     */
    @Override
    public void onOrientationChanged(int val) {

        if (viewModel != null) {
            viewModel.onOrientationChanged(val);
        }
        if (frontCamera != null)
            frontCamera.setOrientation(val);
        if (backCamera != null)
            backCamera.setOrientation(val);
    }

    /**
     * Static and shared by both open callbacks. In photo mode it fits the camera's picture size to
     * the screen. In video mode it first writes selectedRecordSize, so the camera that opens last
     * decides the value.
     */
    public static ImageSize chooseImageSize(SelfieDuosFragment selfieDuosFragment, CameraController camera) {
        ImageSize imageSize;
        if (selfieDuosFragment.captureMode.equals(CameraConstants.CaptureMode.PHOTO)) {

            ImageSize pictureSize = camera.getPictureSize();
            imageSize = MathUtils.chooseOptimalSize(camera.getSupportedSizes(),
                    pictureSize,
                    ScreenUtils.getScreenSize(selfieDuosFragment.activity));

        } else {
            // The first size accepted by CameraFilterPredicate(1) is used. Otherwise the first
            // size accepted by RecordSizeFilter(0) is used, and get() throws
            // NoSuchElementException if that finds nothing either.
            Optional<RecordSize> optionalRecordSize = camera.getVideoSizes()
                    .stream()
                    .filter(new CameraFilterPredicate(1))
                    .findFirst();
            if (!optionalRecordSize.isPresent()) {
                Optional<RecordSize> firstOptional = camera.getVideoSizes()
                        .stream()
                        .filter(new RecordSizeFilter(0))
                        .findFirst();
                selfieDuosFragment.selectedRecordSize = firstOptional.get();
            } else {
                selfieDuosFragment.selectedRecordSize = optionalRecordSize.get();
            }

            imageSize = MathUtils.chooseOptimalSize(camera.getRecordSizes(),
                    selfieDuosFragment.selectedRecordSize,
                    ScreenUtils.getScreenSize(selfieDuosFragment.activity));

        }
        return imageSize;
    }

    /**
     * A counter-driven state machine over repeated calls. On the second call, the front view is
     * asked to draw, the frame listener is installed and controls are locked. On the third call,
     * with inputs present, the duos filter is built from inputs 0 and 1, the counter resets and
     * capture is re-enabled.
     */
    public static void onCameraReady(SelfieDuosFragment selfieDuosFragment) {
        selfieDuosFragment.frameCounter++;
        if (selfieDuosFragment.frameCounter == 2) {

            // eglHelper can be null before the view's GL thread starts; the render request is then
            // skipped, but the listener below is still installed.
            GLThread helper = selfieDuosFragment.frontTextureView.eglHelper;
            if (helper != null) {
                helper.requestRender();
            }

            SurfaceTexture.OnFrameAvailableListener listener =

                    new FrameAvailableHandler(selfieDuosFragment, 1);
            selfieDuosFragment.surfaceTexture.setOnFrameAvailableListener(listener);
            selfieDuosFragment.activity.setControlsEnabled(false);
            selfieDuosFragment.captureButton.setEnabled(false);
        }
        // cameraInputs is a static shared list, not a field of this fragment, so a third call with
        // an empty list leaves the counter at 3.
        if (selfieDuosFragment.frameCounter == 3 && cameraInputs.size() > 0) {
            DuosCameraFilter filter = new DuosCameraFilter(selfieDuosFragment.backTextureView.getCurrentEglContext(),
                    (CameraInput) cameraInputs.get(0), (CameraInput) cameraInputs.get(1));
            selfieDuosFragment.duosFilter = filter;
            // The segmenter now reports through SaveCallback with code 12.
            selfieDuosFragment.frameSegmenter.callback = new SaveCallback(selfieDuosFragment, 12);
            selfieDuosFragment.frontTextureView.setTextureFilter(filter);
            // Setting the counter back to 0 lets a later run of calls repeat the same two steps.
            selfieDuosFragment.frameCounter = 0;
            selfieDuosFragment.activity.applyPreviewSize(selfieDuosFragment.frontImageSize);
            selfieDuosFragment.activity.scheduleDelayedAction();
            selfieDuosFragment.captureButton.setEnabled(true);
        }
    }

    public static void setupPreviews(SelfieDuosFragment selfieDuosFragment) {
        // Uses the same monitor as the synchronized resetPreviews and openCameras, so the two open
        // callbacks cannot both see a count of 1.
        synchronized (selfieDuosFragment) {

            selfieDuosFragment.layoutCounter++;
            // Only the second call builds the views; a third call before resetPreviews does
            // nothing.
            if (selfieDuosFragment.layoutCounter == 2) {
                selfieDuosFragment.backTextureView = new PreviewTextureView(selfieDuosFragment.activity);
                selfieDuosFragment.backTextureView.setId(View.generateViewId());
                selfieDuosFragment.backTextureView.setTextureFilter(new BasicTextureFilter());

                ImageSize frontImageSize = new ImageSize(256, 256);
                int w = frontImageSize.width;
                int h = frontImageSize.height;
                selfieDuosFragment.backTextureView.setWidthHeight(w, h);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(w, h);
                selfieDuosFragment.hiddenPreviewHolder.addView(selfieDuosFragment.backTextureView, params);

                selfieDuosFragment.frontTextureView = new AspectRatioCameraView(selfieDuosFragment.activity, 2);
                selfieDuosFragment.frontTextureView.setId(View.generateViewId());
                // Index 0 places the visible preview beneath the layout's other children, such as
                // the capture controls.
                selfieDuosFragment.coordinatorLayout.addView(selfieDuosFragment.frontTextureView, 0);
                selfieDuosFragment.viewModel.previewTextureView = selfieDuosFragment.frontTextureView;

                // Both listeners get the local 256x256 size, not the frontImageSize field chosen
                // in openCameras.
                selfieDuosFragment.backTextureView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(selfieDuosFragment, frontImageSize));

                selfieDuosFragment.frontTextureView.setSurfaceTextureListener(new PreviewTextureListener(selfieDuosFragment,  frontImageSize));
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(LayoutIds.fragment_selfie_duos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (CameraActivity) requireActivity();

        // The view model is scoped to the activity, so its state is shared with the other
        // camera-mode fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        imageUtils = new ImageUtilsNative();
        final ImageResultCallback captureDoneListener = this;
        viewModel.setCaptureCallback(captureDoneListener);
        viewModel.attachActivity(activity);
        viewModel.cameraHolder = this;
        viewModel.updateCameraSession();
        PreviewInteractions interactions = viewModel.previewInteractions;
        if (interactions != null) {
            InteractionHandler handler = interactions.gestureHandler;
            if (handler != null) {
                // Preview gestures are switched off while this mode is active.
                handler.enabled = false;
            }
        }
        captureMode = viewModel.captureMode;
        imageSaver = new ImageSaver(activity);

        SharedPreferences pref = activity.getSharedPreferences("com.ralmerel.camera.fragments.CAMERA_SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        boolean noticeShowed = pref.getBoolean("NOTICE_SHOWED", false);
        if (!noticeShowed) {
            // The flag is saved before the dialog is built, so if the activity is finishing the
            // notice is skipped and never shown later.
            editor.putBoolean("NOTICE_SHOWED", true);
            editor.apply();

            Activity noticeActivity = activity;
            if (noticeActivity != null && !noticeActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(noticeActivity, StyleRes.dialog_style);
                View noticeView = noticeActivity.getLayoutInflater().inflate(LayoutRes.camera_duos_notice, null);
                builder.setPositiveButton("Ok", new OkButtonListener());
                builder.setTitle("Notice");
                AlertDialog dialog = builder.create();
                // use the notice layout as the dialog's custom view
                dialog.setView(noticeView);
                dialog.show();
            }
        }
        if (captureMode.equals(CameraConstants.CaptureMode.VIDEO))
            activity.hideRecordResolution();

        hiddenPreviewHolder = (FrameLayout) requireActivity().findViewById(ViewIds.hidden_preview_holder);

        coordinatorLayout = (CoordinatorLayout) requireActivity().findViewById(ViewIds.activityMain);
        captureButton = coordinatorLayout.findViewById(ViewIds.btnCamera);

        // Shows a blurred snapshot over the existing single preview while the cameras switch.
        showBlurredSnapshot(viewModel.previewTextureView);
        duosProcessor = new BackgroundJobLauncher(getViewLifecycleOwner(), new ImageResultCallback() {
            @Override
            public void onCaptureFinished(boolean isFlipped) {

            }

            @Override
            public void onImageSaved(Uri uri) {
               SelfieDuosFragment.super.onImageSaved(uri);
            }
        });

        resultData.observe(getViewLifecycleOwner(), new CaptureResultHandler(this));
        // The current single-camera session closes first; WrappedCallback code 0 runs only after
        // that close finishes.
        viewModel.closeCamera(()->{
             new WrappedCallback(this, 0).run();
        });
    }

    @Override
    public void release(CaptureCallbacks.ReleaseListener executor) {
        resetPreviews();
        executor.onReleased();
    }

    public synchronized void resetPreviews() {
        layoutCounter = 0;
        // The dual preview is snapshotted when it exists; otherwise the view model's single
        // preview is used.
        if (!(activity == null || frontTextureView == null)) {
            showBlurredSnapshot(frontTextureView);
        } else if (!(activity == null || viewModel.previewTextureView == null)) {
            showBlurredSnapshot(viewModel.previewTextureView);
        }
        if (frameSegmenter != null)
            frameSegmenter.close();
        // wait up to two seconds for both cameras to close
        CountDownLatch closeFront = new CountDownLatch(2);
        // The latch expects two closes. If either camera is null, it never reaches zero and await
        // returns only after the full two seconds.
        if (frontCamera != null)
            frontCamera.close(() -> {
                closeFront.countDown();
            });
        if (backCamera != null)
            backCamera.close(() -> closeFront.countDown());
        try {
            closeFront.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Views are removed only after the cameras have closed or the wait has timed out.
        if (backTextureView != null)
            hiddenPreviewHolder.removeView(backTextureView);
        if (frontTextureView != null)
            coordinatorLayout.removeView(frontTextureView);


    }

    public synchronized void openCameras() {

        // The single-camera preview is removed so the dual previews can take its place.
        if (viewModel.previewTextureView != null)
            coordinatorLayout.removeView(viewModel.previewTextureView);

        View multiCameraSwitcher =
                activity.findViewById(ViewIds.multi_camera_switcher_holder);
        multiCameraSwitcher.setVisibility(View.GONE);
        CameraFactory cameraManager = viewModel.cameraFactory;


        frontCamera =
                cameraManager.createController(CameraConstants.LENS_FACING_FRONT,
                        CameraConstants.CAMERA_TYPE.REGULAR);
        backCamera =
                cameraManager.createController(CameraConstants.LENS_FACING_BACK,
                        CameraConstants.CAMERA_TYPE.REGULAR);

        try {
            // An unsupported pair disables capture and stops here. An exception from this check is
            // only printed, and opening goes on.
            if (!frontCamera.isCombinationSupported(frontCamera.getCameraId(),
                    backCamera.getCameraId())) {
                activity.setControlsEnabled(false);
                captureButton.setEnabled(false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (frontCamera != null && backCamera != null) {
            // A camera with exactly one focus area is treated as unusable, and both stay unopened.
            if (frontCamera.getFocusAreaCount() == 1
                    || backCamera.getFocusAreaCount() == 1) {
                activity.setControlsEnabled(false);
                captureButton.setEnabled(false);
                return;
            }
            frontCamera.setProcessingMode(ProcessingMode.SELFIE_DUOS);
            backCamera.setProcessingMode(ProcessingMode.SELFIE_DUOS);
            frontCamera.finishCapture();
            // Both cameras open at the same time; whichever onOpened runs second makes
            // setupPreviews build the views.
            frontCamera.openCamera(new OpenListener() {

                @Override
                public void onError() {
                    activity.setControlsEnabled(false);
                    captureButton.setEnabled(false);

                    Log.i("Selfie Duos", "onError: front camera error");
                }

                @Override
                public void onOpened() {
                    frontCamera.stopRecording();
                    // The front camera saves to TEMP, and its flash is set to the front-specific
                    // off value.
                    frontCamera.setSaveMode(CameraConstants.SaveMode.TEMP);
                    frontCamera.setFlash(CameraConstants.FLASH.FRONT_OFF);
                    frontImageSize = chooseImageSize(SelfieDuosFragment.this, frontCamera);
                    setupPreviews(SelfieDuosFragment.this);
                }
            });
            backCamera.openCamera(new OpenListener() {
                @Override
                public void onError() {
                    activity.setControlsEnabled(false);
                    captureButton.setEnabled(false);

                    Log.i("Selfie Duos", "onError: back camera error");
                }

                @Override
                public void onOpened() {
                    backCamera.stopRecording();
                    backCamera.setSaveMode(CameraConstants.SaveMode.TEMP);
                    backCamera.setFlash(CameraConstants.FLASH.OFF);
                    backImageSize = chooseImageSize(SelfieDuosFragment.this, backCamera);
                    setupPreviews(SelfieDuosFragment.this);
                }
            });
        } else {
            activity.setControlsEnabled(false);
            captureButton.setEnabled(false);
        }

    }

    @Override
    public void capture(BasicTextureFilter baseFilter) throws Exception {
        frontCamera.takePicture(baseFilter);
    }

    public void reopenCameras() {
        openCameras();
    }

    @Override
    public void onDestroy() {
        // The fragment ends first and the camera switcher is shown again. In video mode, the
        // record resolution list is cleared and its label fades back in.
        super.onDestroy();
        if (activity != null) {
            View multiCameraSwitcher =
                    activity.findViewById(ViewIds.multi_camera_switcher_holder);
            multiCameraSwitcher.setVisibility(View.VISIBLE);
        }
        if (viewModel != null) {
            viewModel.currentMode = ProcessingMode.SELFIE_DUOS;
        }
        if (activity != null && captureMode.equals(CameraConstants.CaptureMode.VIDEO)) {
            activity.recordResolutionHolder.removeAllViews();
            BaseCameraActivity.fadeIn(activity.recordResolutionText);
        }
    }

    @Override
    public void onStop() {
        resetPreviews();
        if (viewModel != null)
            viewModel.cameraController = null;
        super.onStop();
    }

    @Override
    public boolean focusAt(float x, float y, int width, int height) {
        return false;
    }

    @Override
    public ProcessingMode getMode() {
        return ProcessingMode.SELFIE_DUOS;
    }

    @Override
    public void setCaptureMode(CameraConstants.CaptureMode captureMode) {
        viewModel.captureMode = captureMode;
        this.captureMode = captureMode;
        resetPreviews();
        frameSegmenter = new MaskSegmenter(true);
        mainHandler.post(() -> {
            openCameras();
        });
    }

    @Override
    public float getMaxZoom() {
        return 1f;
    }

    /**
     * Results are routed through resultData so that CaptureResultHandler handles them on the
     * lifecycle of getViewLifecycleOwner().
     */
    @Override
    public void onImageSaved(Uri mProvider) {
        resultData.postValue(mProvider);
    }

    /**
     * Null until the third onCameraReady call has built the filter.
     */
    @Override
    public DuosCameraFilter getDuosFilter() {
        return duosFilter;
    }


}
