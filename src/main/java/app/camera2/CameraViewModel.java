/*
 * Holds the camera screen's state and coordinates opening a camera, starting its preview, changing
 * modes and recording video. A controller is made through cameraFactory, and openCamera hands it
 * cameraEventListener. That listener's onOpened picks imageSize and adds a preview view whose
 * surface listener receives this model. Preview start waits in onFrameReady until frameCounter
 * reaches frameTarget; setupVideoPreview raises the target to 2 for wide recordings, and
 * releaseHiddenPreview resets it to 1. Recording runs from startVideoRecording through
 * stopVideoRecording to saveRecordedVideo, which passes the file to a background job and the
 * resulting URI to the activity. Several methods synchronize on this model, which is the same lock
 * onFrameReady takes.
 */
package app.camera2;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.AndroidViewModel;

import app.camera.TaskCallback;
import app.camera.background.BackgroundJobLauncher;
import app.camera.callbacks.TabClickListener;
import app.camera.callbacks.TickCountLayoutListener;
import app.camera.ui.BaseCameraFragment;
import app.camera.ui.ProControlsFragment;
import app.camera.ui.ProcessingMode;
import app.camera.ui.SelfieDuosFragment;
import app.camera.ui.TinyPlanetFragment;
import app.egl.GLThread;
import app.egl.EglContextHolder;
import app.ui.AppUtils;
import app.ui.ImageUtils;
import app.ui.ProgressSlider;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;
import encoder.AudioEncoder;
import encoder.VideoEncoder;
import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;
import listeners.OpenListener;
import listeners.PreviewGestureListener;
import pipeline.EncoderSetupListener;
import app.camera4.AspectRatioCameraView;
import app.camera4.PreviewTextureView;
import media.recorder.RecordHandler;
import media.recorder.VideoRecorder;
import pa.CameraInput;
import screen.ScreenUtils;
import app.inputmethod.WrappedCallback;
import app.camera3.MathUtils;
import com.ralmerel.ultrapixellite.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public final class CameraViewModel extends AndroidViewModel implements CaptureCallbacks.CaptureDoneListener, Camera2Interface {
    public CaptureCallbacks cameraCallback;
    public ImageResultCallback captureCallback;
    /**
     * Created on the first updateCameraSession call and reused afterwards; switchCamera and
     * selectCameraForLensFacing build each new controller through it.
     */
    public CameraFactory cameraFactory;
    public CameraConstants.CaptureMode captureMode = CameraConstants.CaptureMode.PHOTO;
    public ProcessingMode requestedMode;
    public Handler cameraHandler;
    public ProcessingMode currentMode = ProcessingMode.NONE;
    /**
     * Static, so the value is shared by every instance; updateHdrToggle and onCaptureDone read it
     * to decide overlay visibility and zoom limits.
     */
    public static BaseCameraFragment currentCamera;
    public CameraActivity activity;
    public CoordinatorLayout mainLayout;

    public ImageSize imageSize;

    public CameraController cameraController;
    public ArrayList availableCameras;

    public final CameraConstants.CAMERA_TYPE cameraType = CameraConstants.CAMERA_TYPE.REGULAR;
    public int lensFacing = CameraConstants.LENS_FACING_BACK;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 means no explicit choice, so the controller's own getVideoSizeIndex is used; each camera
     * switch resets it to -1.
     */
    public int selectedSizeIndex = -1;

    public TextureFilter textureFilter = new BasicTextureFilter();
    /**
     * frameCounter counts surfaces that have reported in during the current round, and frameTarget
     * is how many must report (1, or 2 with a hidden surface) before onFrameReady starts the
     * preview.
     */
    public int frameCounter = 1;
    public int frameTarget = 1;
    /**
     * 1 once the preview's GL context exists and the preview is being started.
     */
    public int previewState;
    /**
     * Set when a recording is asked for; the recorder starts with the preview's frames.
     */
    public boolean recordingRequested;
    public int imageRotation;
    public RecordSize recordSize;

    public CameraConstants.SaveMode saveMode;
    public BaseCameraFragment cameraHolder;
    public AspectRatioCameraView previewTextureView;
    public AspectRatioCameraView hiddenTextureView;
    public EglContextHolder previewEglContext;
    public CameraInput previewInput;
    public EglContextHolder hiddenEglContext;
    public CameraInput hiddenInput;
    public SurfaceTexture previewTexture;
    public SurfaceTexture hiddenTexture;
    /**
     * Null when ads are not shown, because the constructor builds the label only in that case.
     */
    public final Bitmap watermarkBitmap;

    public boolean needsRotationUpdate;
    public PreviewInteractions previewInteractions;
    public VideoRecorder videoRecorder;
    public ProcessingMode defaultMode = ProcessingMode.BASIC;

    public CameraViewModel(Application application) {
        super(application);
        Bitmap bitmap;
        // The label bitmap is built only when ads are shown; otherwise watermarkBitmap stays null
        // and users of it must handle null.
        if (AppUtils.areAdsShown(application)) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            int textSizeSp = 12;
            int size = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    textSizeSp,
                    getApplication().getResources()
                            .getDisplayMetrics()
            );
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setFilterBitmap(true);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Height covers ascent to descent; the baseline is placed at textHeight - descent so
            // the descent fits below it. With textWidth 120, the indent is 20 and the bitmap is
            // 140 wide, with the extra space on the right since the text is drawn at x 0.
            int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
            int textWidth = (int) paint.measureText("Ultra Pixel");
            int textIndent = textWidth / 6;
            int textCenterLine = (int) (textHeight - fm.descent);
            int width = textWidth + textIndent;
            int height = textHeight;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.drawText("Ultra Pixel", 0, textCenterLine, paint);
            canvas.restore();
        } else
            bitmap = null;

        watermarkBitmap = bitmap;
    }

    // Starts the preview only after every expected surface has reported in.
    public static void onFrameReady(CameraViewModel viewModel) {
        // Holding the model's lock keeps the counter check and reset atomic between surfaces
        // reporting from different callbacks.
        synchronized (viewModel) {
            CameraController controller = viewModel.cameraController;
            // With frameTarget 2, the first call sees counter 1 and only increments to 2, and the
            // second call matches and starts the preview. With target 1, the first call starts it
            // at once; the counter then returns to 1 for the next round.
            if (controller != null && viewModel.frameCounter == viewModel.frameTarget) {
                controller.startPreview(viewModel.previewTexture, viewModel.hiddenTexture, viewModel.imageSize,
                                        viewModel.captureMode, viewModel);

                viewModel.cameraController.stopRecording();
                viewModel.frameCounter = 1;
            } else {
                // A call with no controller also only counts up, so the preview is not started
                // without one.
                ++viewModel.frameCounter;
            }
        }
    }

    /**
     * Reuses the existing CameraFactory and swaps in the current callbacks and handler, so a new one
     * is built only on the first call.
     */
    public final void updateCameraSession() {
        // Callbacks and handler may have been replaced since the factory was built, so they are
        // copied onto it before it creates the next controller.
        if (cameraFactory != null) {
            cameraFactory.cameraCallback = cameraCallback;
            cameraFactory.captureCallback = captureCallback;
            cameraFactory.cameraHandler = cameraHandler;
        } else
            cameraFactory = new CameraFactory(availableCameras, cameraCallback, captureCallback, getApplication(),
                                           cameraHandler);
    }

    public final void startVideoRecording(RecordSize size, EglContextHolder eglContext,
                                          CameraInput cameraInput, TextureFilter filter) {
        // The recorder takes the GL context; the camera input is registered first so the loop
        // below can copy every registered listener into the encoder's renderer inputs.
        videoRecorder = new VideoRecorder(getApplication(), eglContext);
        videoRecorder.listeners.add(cameraInput);
        VideoRecorder recorder = videoRecorder;
        // The encoder is given the record size's width as its height and its height as its width;
        // the frame rate is the second entry of the size's fps array.
        final int height = size.width;
        final int width = size.height;
        int frameRate = size.fps[1];
        EncoderSetupListener setupListener = new EncoderSetupListener(this, size, filter);
        WrappedCallback recordingCallback = new WrappedCallback(this, 9);
        recorder.callback = recordingCallback;
        // A failure while building the encoders is shown and ends the start before the recorder
        // thread runs; the view model then holds no recorder.
        try {
            EglContextHolder eglContextHolder = recorder.eglContext;
            recorder.encoder = new VideoEncoder(width, height, frameRate, eglContextHolder);
            Iterator<CameraInput> inputs = recorder.listeners.iterator();
            while (inputs.hasNext()) {
                CameraInput input = inputs.next();
                recorder.encoder.renderer.inputs.add(input);
            }
            recorder.encoder.frameListener = setupListener;

            recorder.audioEncoder = new AudioEncoder();
            // The audio encoder reports through a TaskCallback that wraps the same
            // recordingCallback the recorder uses.
            recorder.audioEncoder.callback = new TaskCallback(11, recorder, recordingCallback);
        } catch (Exception e) {
            e.printStackTrace();
            videoRecorder = null;
            Toast.makeText(getApplication(), R.string.error_occured, Toast.LENGTH_SHORT).show();
            return;
        }
        // The handler is bound to the new thread's looper, so the thread must be started before
        // getLooper is called.
        recorder.thread = new HandlerThread("VideoRecorderThread");
        recorder.thread.start();
        recorder.handler = new RecordHandler(recorder, recorder.thread.getLooper(), recordingCallback);
        // The GL thread is started and given its surface and the renderer's size before the
        // encoder is marked started, so frames are rendered only once the surface exists.
        final GLThread glConfig = recorder.encoder.renderer.eglHelper;
        glConfig.start();
        glConfig.onSurfaceCreated();
        glConfig.onSurfaceChanged(recorder.encoder.renderer.width, recorder.encoder.renderer.height);
        recorder.encoder.started = true;
    }

    public final void updateHdrToggle() {
        // Outcome: video mode hides the overlay. Otherwise, when overlays are supported, it is
        // visible unless there is no current fragment or the fragment is SelfieDuos, ProControls
        // or TinyPlanet, which leaves it invisible. Without support it is gone.
        if (captureMode.equals(CameraConstants.CaptureMode.VIDEO))
            activity.overlayHolder.setVisibility(View.GONE);
        else {
            if (MathUtils.CameraSupport.overlaySupported) {
                if (currentCamera != null
                        && !currentCamera.getClass().getCanonicalName()
                        .equals(SelfieDuosFragment.class.getCanonicalName()) && !currentCamera
                        .getClass()
                        .getCanonicalName()
                        .equals(ProControlsFragment.class.getCanonicalName()) && !currentCamera
                        .getClass()
                        .getCanonicalName()
                        .equals(TinyPlanetFragment.class.getCanonicalName()))
                    activity.overlayHolder.setVisibility(View.VISIBLE);
                else if (MathUtils.CameraSupport.overlaySupported)
                    activity.overlayHolder.setVisibility(View.INVISIBLE);
                else
                    activity.overlayHolder.setVisibility(View.GONE);
            } else if (MathUtils.CameraSupport.overlaySupported)
                activity.overlayHolder.setVisibility(View.INVISIBLE);
            else
                activity.overlayHolder.setVisibility(View.GONE);
        }
    }

    public final void setupResolutionButtons() {
        // Rebuilds the row of video-size labels and stores the selected size in recordSize, which
        // setupVideoPreview then reads; only video mode does anything.
        if (captureMode.equals(CameraConstants.CaptureMode.VIDEO)) {
            activity.recordResolutionHolder.removeAllViews();
            BaseCameraActivity.fadeOutAndHide(activity.recordResolutionText);
            final List<RecordSize> sizes = cameraController.getVideoSizes();
            final int size = sizes.size();
            // An explicit selection wins; otherwise the controller's default index chooses the
            // size.
            RecordSize selectedSize = sizes.get(selectedSizeIndex == -1 ? cameraController.getVideoSizeIndex()
                                                        : selectedSizeIndex);
            recordSize = selectedSize;
            TextView sizeText[] = new TextView[size];
            int index = 0;

            activity.recordResolutionHolder.removeAllViews();
            activity.recordResolutionText.setVisibility(View.VISIBLE);
            activity.recordResolutionText.setText(selectedSize.getPresetName());
            activity.recordResolutionText.setVisibility(View.VISIBLE);
            if (activity.recordResolutionHolder.getVisibility() == View.VISIBLE)
                activity.recordResolutionText.setTextColor(activity.getColor(R.color.selected));
            for (RecordSize s : sizes) {
                final String sizeName = s.getPresetName();
                sizeText[index] = new TextView(activity);
                sizeText[index].setId(View.generateViewId());
                sizeText[index].setText(sizeName.toUpperCase());
                sizeText[index].setTextColor(Color.WHITE);
                int textSizeDp = 18;
                sizeText[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                // Each label's click listener gets the activity, the preset name and the label's
                // position in the list.
                sizeText[index]
                        .setOnClickListener(new TabClickListener(activity,
                                                                 sizeName, index));
                ConstraintLayout.LayoutParams params = new ConstraintLayout
                        .LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                int paddingDp = 5;
                int padding = ImageUtils.dpToPx(activity, paddingDp);
                sizeText[index].setPadding(padding, padding, padding, padding);
                activity.recordResolutionHolder.addView(sizeText[index], params);
                ++index;
            }

            // Labels are chained left to right: the first is pinned to the parent's start, each
            // middle one between its neighbours, and the last to the parent's end. With three
            // sizes, label 0 ends at label 1, the loop links label 1 between 0 and 2, and the tail
            // links label 2 after label 1.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(activity.recordResolutionHolder);

            View start = sizeText[0];
            View end;
            if (size == 1) {
                end = null;
            } else {
                end = sizeText[1];
            }
            int endId = end == null ? ConstraintSet.PARENT_ID : end.getId();
            constraintSet.connect(start.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(start.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(start.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(start.getId(), ConstraintSet.END, endId, ConstraintSet.START);

            index = 1;
            // Covers only the middle labels, from index 1 to size - 2; the first and last are
            // handled outside the loop.
            for (index = 1; index < size - 1; index++) {
                start = sizeText[index];
                end = sizeText[index - 1];
                View endNew = sizeText[index + 1];
                final int endNewId = endNew.getId();

                constraintSet.connect(start.getId(), ConstraintSet.START, end.getId(), ConstraintSet.END);
                constraintSet.connect(start.getId(), ConstraintSet.END, endNewId, ConstraintSet.START);
                constraintSet.connect(start.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(start.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            // After the loop index is size - 1 (or 1 when it did not run), so this picks the item
            // just before the last one.
            start = sizeText[index - 1];
            end = sizeText[size - 1];
            constraintSet.connect(end.getId(), ConstraintSet.START, start.getId(), ConstraintSet.END);
            constraintSet.connect(end.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(end.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(end.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.applyTo(activity.recordResolutionHolder);
        }
    }

    public final synchronized void openCamera() {
        // Without a controller there is nothing to open, so the activity is restarted instead.
        if (cameraController == null) activity.restartActivity();
        else {
            cameraController.setSaveMode(saveMode);
            cameraController.openCamera(cameraEventListener);
        }

    }

    public final synchronized void switchCamera(CameraConstants.CAMERA_TYPE cameraType, int lensFacing, ProcessingMode mode) {
        requestedMode = mode;
        // A fresh controller replaces the old one, and the size choice is cleared so the new
        // camera starts at its default video size.
        cameraController = cameraFactory.createController(lensFacing, cameraType);
        selectedSizeIndex = -1;
        openCamera();
    }

    public final void selectCameraForLensFacing(ProcessingMode processingMode) {
        int facing = lensFacing;
        List<CameraInfo> filteredCameras;
        // Cameras matching both the lens facing and cameraType are tried first; if none match,
        // facing alone is used, and the first camera in the list is taken.
        filteredCameras = (List<CameraInfo>) availableCameras.stream()
                .filter(new LensFacingTypeFilter(facing, cameraType))
                .collect(Collectors.toList());
        if (filteredCameras.size() == 0)
            filteredCameras = (List<CameraInfo>) availableCameras.stream()
                    .filter(new LensFacingFilter(facing))
                    .collect(Collectors.toList());
        if (filteredCameras.size() != 0) {
            CameraInfo bestCamera = filteredCameras.get(0);
            // The controller swap and open run under the model's lock, like switchCamera, so they
            // do not interleave with onFrameReady or closeCamera.
            synchronized (this) {
                requestedMode = processingMode;
                cameraController = cameraFactory.createControllerForId(bestCamera.cameraId);
                selectedSizeIndex = -1;
                openCamera();
            }
        } else
            Toast.makeText(getApplication(), getApplication()
                    .getString(R.string.no_cameras_found), Toast.LENGTH_SHORT)
                    .show();
    }

    public final void stopVideoRecording() {
        if (videoRecorder != null) {
            if (videoRecorder.recording && videoRecorder.encoder != null) {
                // Rendering is stopped only while a recording with an encoder is in progress.
                final GLThread glConfig = videoRecorder.encoder.renderer.eglHelper;
                if (glConfig != null) glConfig.stopRendering();
            }
            // A recorder already marked stopped gets no further message; otherwise its thread's
            // handler receives the stop request.
            if (!videoRecorder.stopped) {
                final Handler stopHandler = videoRecorder.handler;
                if (stopHandler != null) stopHandler.sendEmptyMessage(2);
            }
        }
    }

    public final synchronized void releaseHiddenPreview() {
        // The hidden view is released before it is removed from its holder in mainLayout.
        if (hiddenTextureView != null) {
            hiddenTextureView.release();
            ((FrameLayout) mainLayout.findViewById(R.id.hidden_preview_holder)).removeView(
                    hiddenTextureView);
        }
        hiddenTextureView = null;
        // A new round of surfaces starts, with only the preview's until setupVideoPreview asks for
        // the hidden one again.
        frameTarget = 1;
        frameCounter = 1;
        // recordSize is cleared too, so setupVideoPreview must run setupResolutionButtons again
        // before reading it.
        recordSize = null;
        hiddenTexture = null;
        hiddenEglContext = null;
        hiddenInput = null;
    }

    public final void attachActivity(CameraActivity cameraActivity) {
        activity = cameraActivity;
        mainLayout = activity.findViewById(R.id.activityMain);
    }

    public final void setProcessingMode(ProcessingMode mode) {
        if (cameraController != null) cameraController.setProcessingMode(mode);
    }

    public final void onOrientationChanged(final int orientation) {
        // The rotation is latched once per request: after it is set, the flag clears and later
        // orientation changes only reach the controller. For example, 100 maps to 90, 200 to 180,
        // 350 to 0, and -1 (unknown) to 0.
        if (needsRotationUpdate) {
            int rotation;
            if (orientation == -1 || orientation <= 45) rotation = 0;
            else if (orientation <= 135) rotation = 90;
            else if (orientation <= 225) rotation = 180;
            else if (orientation <= 315) rotation = 270;
            else rotation = 0;
            imageRotation = rotation;
            needsRotationUpdate = false;
        }
        if (cameraController != null) cameraController.setOrientation(orientation);
    }

    public final synchronized void closeCamera(CaptureCallbacks.ReleaseListener onReleaseListener) {
        // Focus UI is hidden and both preview views are taken down before the controller is
        // closed.
        if (previewInteractions != null) previewInteractions.hideFocusUi();

        releaseHiddenPreview();
        if (previewTextureView != null) mainLayout.removeView(previewTextureView);

        // The listener is notified in both paths: by the controller when it finishes closing, or
        // at once when there is no controller.
        if (cameraController != null) {
            cameraController.close(onReleaseListener);
            cameraController = null;
        } else onReleaseListener.onReleased();
    }

    public final OpenListener cameraEventListener = new OpenListener() {
        @Override
        public final void onOpened() {
            // The selection index is captured when the camera opens; -1 falls back to the
            // controller's default video size.
            final int sizeIndex = selectedSizeIndex;


            final CameraController cam = cameraController;

            if (captureMode.equals(CameraConstants.CaptureMode.PHOTO)) {
                // Photo mode chooses from the supported sizes, using the picture size and the
                // screen size.
                imageSize = MathUtils.chooseOptimalSize(cam.getSupportedSizes(), cam.getPictureSize(),
                                                        ScreenUtils.getScreenSize(getApplication()));
            } else {
                final List<RecordSize> sizes = cam.getVideoSizes();
                imageSize = MathUtils
                        .chooseOptimalSize(cam.getRecordSizes(),
                                           sizeIndex != -1 ? sizes.get(sizeIndex) : sizes.get(cam.getVideoSizeIndex()),
                                           ScreenUtils.getScreenSize(getApplication()));
            }

            // Index 0 puts the preview first among mainLayout's children, so it is drawn beneath
            // the rest of the UI.
            previewTextureView = new AspectRatioCameraView(activity, 1);
            previewTextureView.setId(View.generateViewId());
            mainLayout.addView(previewTextureView, 0);
            // Resets the surface count and any hidden preview before the new surface listener can
            // call in, so a new round starts at one expected surface.
            releaseHiddenPreview();

            previewTextureView.setSurfaceTextureListener(new PreviewSurfaceListener(CameraViewModel.this, imageSize));
        }

        @Override
        public final void onError() {
            Toast.makeText(getApplication(), getApplication()
                    .getString(R.string.error_occurred_closing_camera), Toast.LENGTH_SHORT)
                    .show();
            // A failed open shows an error and closes the activity.
            activity.finish();
        }
    };

    public final synchronized void saveRecordedVideo() {
        final CameraActivity activity = this.activity;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int delayMs = 1300;
        // A main-thread task is scheduled 1300 ms later on the activity's handler; it is posted
        // whether or not a video follows.
        activity.mainHandler.postDelayed(new androidx.activity.MainThreadTask(activity, 18), delayMs);
        // A start whose encoders could not be made kept no recorder: nothing was recorded.
        if (videoRecorder == null) {
            // The activity is told with null that no media came out.
            activity.onPhotosCaptured(null);
            return;
        }
        videoRecorder.stopRecording();
        final File video = videoRecorder.getOutputFile();
        if (video == null) {
            activity.onPhotosCaptured(null);
        } else {
            // The recorder reference is dropped before the background save, so later stop calls
            // find no recorder.
            videoRecorder = null;
            BackgroundJobLauncher bg =
                    new BackgroundJobLauncher(
                            androidx.lifecycle.ProcessLifecycleOwner.get(),
                            new ImageResultCallback() {
                                @Override
                                public final void onCaptureFinished(final boolean status) {
                                }

                                @Override
                                public final void onImageSaved(final Uri uri) {
                                    // The single saved URI is wrapped in a list because
                                    // onPhotosCaptured takes a list.
                                    final ArrayList<Uri> uris = new ArrayList<>();
                                    uris.add(uri);
                                    CameraViewModel.this.activity.onPhotosCaptured(uris);
                                }
                            }
                    );
            bg.saveVideo(getApplication(), video, imageRotation);
        }

    }

    public final void setupVideoPreview() {
        if (captureMode.equals(CameraConstants.CaptureMode.VIDEO)) {
            // recordSize must be set here first, because the width check below reads it.
            setupResolutionButtons();
            // Large recording sizes need a second, hidden preview surface.
            if (recordSize.width > 1920) {
                // For example, a 3840-wide size needs two surfaces before the preview starts,
                // while 1920 needs one. The hidden view gets the current texture filter and
                // reports through a HiddenSurfaceListener that receives this model.
                frameTarget = 2;
                hiddenTextureView = new AspectRatioCameraView(activity, 1);
                hiddenTextureView.setId(View.generateViewId());
                hiddenTextureView.setTextureFilter(textureFilter);
                ((FrameLayout) mainLayout.findViewById(R.id.hidden_preview_holder))
                        .addView(hiddenTextureView, 0);

                hiddenTextureView.setSurfaceTextureListener(new HiddenSurfaceListener(this));

            } else
                frameTarget = 1;

        }
    }

    public final void setCaptureCallback(ImageResultCallback callback) {
        captureCallback = callback;
        // The callback is stored for sessions built later and also given to a controller that is
        // already open.
        if (cameraController != null) cameraController.setCaptureListener(captureCallback);
    }

    public final void setTextureFilter(BasicTextureFilter textureFilter) {
        if (previewTextureView != null) previewTextureView.setTextureFilter(textureFilter);
        if (hiddenTextureView != null) hiddenTextureView.setTextureFilter(textureFilter);
        // The filter is kept so that views created later, such as the hidden preview in
        // setupVideoPreview, start with it.
        this.textureFilter = textureFilter;
    }

    @Override
    public final void onCaptureDone() {
        // Switches the indicator icons back to idle and asks the preview and every extra preview
        // view to redraw.
        ImageView activeIcon = activity.activeIndicator;
        if (activeIcon != null) activeIcon.setVisibility(View.GONE);
        ImageView idleIcon = activity.idleIndicator;
        if (idleIcon != null) idleIcon.setVisibility(View.VISIBLE);
        if (activity.viewModel.previewTextureView != null) {
            GLThread eglHelper = activity.viewModel.previewTextureView.eglHelper;
            if (eglHelper != null) eglHelper.requestRender();
        }

        if (activity.textureFilter.getViews() != null) {
            for (View view : activity.textureFilter.getViews()) {
                // Sliders among the filter's views return to their defaults after each capture.
                if (view != null && (view instanceof ProgressSlider))
                    ((ProgressSlider) view).setProgress(((ProgressSlider) view).defaultValue);
            }
        }

        if (activity.viewModel.previewTextureView != null)
            for (PreviewTextureView t : (ArrayList<PreviewTextureView>) activity.previewViews) {
                if (t.eglHelper != null) t.eglHelper.requestRender();
            }


        activity.scheduleDelayedAction();
        activity.setCameraType(lensFacing, cameraFactory.cameraType);
        if (MathUtils.CameraSupport.isWideAngle(lensFacing)
                && !activity.listenersAttached.get()) {
            activity.filterPlaceholder.setVisibility(View.VISIBLE);
        } else
            activity.filterPlaceholder.setVisibility(View.GONE);

        // The interaction, zoom and flash setup is wrapped so an exception there is printed rather
        // than passed to the capture caller.
        try {
            if (currentCamera == null) activity.restartActivity();
            PreviewInteractions interactions = activity.previewInteractions;
            interactions.host = activity;
            PreviewGestureListener gestureListener = interactions.gestureListener = new PreviewGestureListener(activity);
            // A new gesture listener and detector are built each time, bound to the activity and
            // the interactions' context.
            interactions.gestureDetector = new GestureDetectorCompat(interactions.context, gestureListener);
            if (MathUtils.CameraSupport.focusSupported)
                activity.previewInteractions.focusEnabled = true;
            else
                activity.previewInteractions.focusEnabled = false;
            // Without zoom support the range's upper bound is 0, and the zoom slider keeps its
            // previous limits.
            if (MathUtils.CameraSupport.zoomSupported) {
                activity.previewInteractions.setZoomRange(currentCamera.getMinZoom(), currentCamera.getMaxZoom());
                activity.zoomSlider.setMax(currentCamera.getMaxZoom());
                activity.zoomSlider.setMin(currentCamera.getMinZoom());
                activity.zoomSlider.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new TickCountLayoutListener(activity));
            } else
                activity.previewInteractions.setZoomRange(currentCamera.getMinZoom(), 0.0F);
            // Each flash type sets a default mode and icon: real flash starts on auto, screen type
            // 1 on front-on, screen type 2 on front-auto, and no flash clears the icon.
            switch (MathUtils.CameraSupport.flashType) {
                case NONE:
                    activity.flashType = CameraConstants.FLASH_TYPE.NONE;
                    activity.flashMode = CameraConstants.FLASH.NONE;
                    activity.flashButton.setImageBitmap(null);
                    break;
                case REAL:
                    activity.flashMode = CameraConstants.FLASH.AUTO;
                    activity.flashType = CameraConstants.FLASH_TYPE.REAL;
                    activity.flashButton.setImageResource(R.drawable.ic_flash_auto);
                    break;
                case SCREEN_1:
                    activity.flashMode = CameraConstants.FLASH.FRONT_ON;
                    activity.flashType = CameraConstants.FLASH_TYPE.SCREEN_1;
                    activity.flashButton.setImageResource(R.drawable.ic_flash_on);
                    break;
                case SCREEN_2:
                    activity.flashMode = CameraConstants.FLASH.FRONT_AUTO;
                    activity.flashType = CameraConstants.FLASH_TYPE.SCREEN_2;
                    activity.flashButton.setImageResource(R.drawable.ic_flash_auto);
                    break;
                default:
                    break;
            }
            currentCamera.reset();
            // After reset, video mode forces flash off, and other modes set it back to auto.
            if (activity.captureMode.equals(CameraConstants.CaptureMode.VIDEO))
                activity.resetFlashOff();
            else
                activity.resetFlashAuto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
