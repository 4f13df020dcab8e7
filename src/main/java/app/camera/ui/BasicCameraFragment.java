/*
 * Camera mode screen for BASIC processing. It inflates the basic controls layout and registers
 * itself with the shared CameraViewModel as capture callback and camera holder. It then either
 * selects a camera for BASIC or, when a controller already exists, schedules the activity's
 * delayed action and resets. Its reset restores the plain texture filter for some modes, switches
 * the view model to BASIC and disables the activity's controls.
 */
package app.camera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;

import app.camera2.CameraViewModel;
import app.camera2.LayoutIds;

/**
 * BASIC mode fragment; unlike DualCameraFragment, it turns pinch scaling on.
 */
public class BasicCameraFragment extends BaseCameraFragment {

    @Override
    public final ProcessingMode getMode() {
        return ProcessingMode.BASIC;
    }

    @Override
    public final void onOrientationChanged(int level) {
        if (viewModel != null) {
            viewModel.onOrientationChanged(level);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_basic_controls, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CameraActivity) requireActivity();
        // Repeats the base lookup and gets back the same activity-scoped instance.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        // Callback, activity and holder are all registered before any camera is selected or reset
        // below.
        viewModel.setCaptureCallback(this);
        viewModel.attachActivity(activity);
        viewModel.cameraHolder = this;
        viewModel.updateCameraSession();
        if (viewModel.previewInteractions != null) {
            if (viewModel.previewInteractions.scaleState != null) {
                viewModel.previewInteractions.scaleState.enabled = true;
            }

        }
        // Without a controller a camera is chosen for BASIC; with one, the existing controller is
        // kept and the screen is reset.
        if (viewModel.cameraController == null) {
            viewModel.selectCameraForLensFacing(ProcessingMode.BASIC);
        } else {
            activity.scheduleDelayedAction();
            BasicCameraFragment.this.reset();
        }
    }

    @Override
    public final void onDestroy() {
        if (activity != null) {
            activity.setFilterListVisible(false);
        }
        if (viewModel != null) {
            // On destroy the view model is put back to BASIC, whatever mode it held.
            viewModel.currentMode = ProcessingMode.BASIC;
        }
        super.onDestroy();
    }

    @Override
    public final void reset() {
        super.reset();
        // The switch sees the mode from before this call. BASIC, PRO and PORTRAIT rebuild the
        // resolution buttons, SELFIE_DUOS only gets the filter, and other modes get neither.
        switch (viewModel.currentMode) {
            case BASIC:
            case PRO:
            case PORTRAIT:
                viewModel.setupResolutionButtons();
                // fall through: these modes also get the plain filter back
            case SELFIE_DUOS:
                viewModel.previewTextureView.setTextureFilter(new BasicTextureFilter());
                break;
            default:
                break;
        }
        // The mode becomes BASIC only after the switch, so the switch above still acts on the
        // previous mode.
        viewModel.setProcessingMode(ProcessingMode.BASIC);
        if (viewModel.cameraController != null) {
            if (viewModel.cameraController.getCameraFacing() == CameraConstants.LENS_FACING_FRONT) {
                viewModel.cameraController.isHdrEnabled();
            } else {
                viewModel.cameraController.isVideoRecording();
            }
        }
        // Controls end up disabled after every reset.
        activity.setControlsEnabled(false);
    }
}
