/*
 * Base for two-camera mode screens, holding a controller, image size and record size for each
 * side. In onViewCreated it registers with the shared CameraViewModel, turns pinch scaling off and
 * refreshes the HDR toggle. Recording feeds the first entry of the static cameraInputs list, the
 * subclass's EGL context and its DuosCameraFilter to the view model's recorder.
 */
package app.camera.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.ralmerel.CanvasGL.canvasGL.DuosCameraFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;
import com.ralmerel.common.RecordSize;

import java.util.ArrayList;

import app.camera2.CameraController;
import app.camera2.CameraViewModel;
import app.egl.EglContextHolder;

import imagesaver.ImageSaver;

import pa.CameraInput;

import media.recorder.VideoRecorder;

public abstract class DualCameraFragment extends BaseCameraFragment {
    public CoordinatorLayout coordinatorLayout;

    /**
     * Static, so it is shared by every instance. startRecording reads index 0 as a CameraInput,
     * so it must be filled first; an empty list throws.
     */
    public static ArrayList cameraInputs = new ArrayList<>();
    public ImageSize frontImageSize;
    public ImageSize backImageSize;
    public RecordSize selectedRecordSize;
    public CameraController backCamera;
    public CameraController frontCamera;

    public ImageUtilsNative imageUtils;
    public ImageSaver imageSaver;


    public CameraConstants.CaptureMode captureMode = CameraConstants.CaptureMode.PHOTO;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CameraActivity) requireActivity();
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        // A new ImageUtilsNative and ImageSaver are made on every view creation, replacing any
        // earlier ones.
        imageUtils = new ImageUtilsNative();
        viewModel.setCaptureCallback(this);
        viewModel.attachActivity(activity);
        viewModel.cameraHolder = this;
        viewModel.updateCameraSession();
        if (viewModel.previewInteractions != null) {
            if (viewModel.previewInteractions.scaleState != null) {
                viewModel.previewInteractions.scaleState.enabled = false;
            }
        }
        imageSaver = new ImageSaver(activity);
        // Called directly because reset is empty in this class, so the base reset's HDR refresh
        // never runs here.
        viewModel.updateHdrToggle();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onIdle() {
    }

    // Starts a recording with this fragment's options when none is running, otherwise resumes it.
    @Override
    public final void startRecording() {
        CameraViewModel viewModel = this.viewModel;
        RecordSize size = selectedRecordSize;
        // The EGL context and filter are fetched outside the lock on every call, resumes included.
        EglContextHolder eglContext = getRecordingEglContext();
        CameraInput cameraInput = (CameraInput) cameraInputs.get(0);
        DuosCameraFilter filter = getDuosFilter();
        // Same lock as the base version. Unlike it, this path leaves recordingRequested untouched
        // and never looks at a hidden context or input.
        synchronized (viewModel) {
            VideoRecorder recorder = viewModel.videoRecorder;
            if (recorder == null) {
                viewModel.startVideoRecording(size, eglContext, cameraInput, filter);
                if (viewModel.videoRecorder != null)
                    viewModel.videoRecorder.startRecording();
            } else {
                recorder.resumeRecording();
            }
        }
    }


    /**
     * Subclass supplies the EGL context handed to startVideoRecording.
     */
    public abstract EglContextHolder getRecordingEglContext();

    /**
     * Subclass supplies the filter the recording is rendered with.
     */
    public abstract DuosCameraFilter getDuosFilter();


    @Override
    public final void saveRecordedVideo() {
        viewModel.saveRecordedVideo();
    }
}
