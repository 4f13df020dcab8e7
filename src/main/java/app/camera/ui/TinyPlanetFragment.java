/*
 * Camera mode that renders the single preview through a TinyPlanet texture filter and captures
 * through it. On view creation it binds to the activity-scoped CameraViewModel, turns gestures on,
 * and either asks for a camera or, if a controller already exists, resets the live preview into
 * this mode. Leaving the mode hides the filter list and sets the view model to BASIC.
 */
package app.camera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.camera.callbacks.InteractionHandler;
import app.camera2.CameraViewModel;
import app.camera2.LayoutIds;
import app.camera4.AspectRatioCameraView;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TinyPlanet;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.views.PreviewInteractions;

public class TinyPlanetFragment extends BaseCameraFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_tiny_planet, container, false);
    }

    @Override
    public void onDestroy() {
        if (activity != null)
            activity.setFilterListVisible(false);
        if (viewModel != null) {
            viewModel.currentMode = ProcessingMode.BASIC;
        }
        // Ends the fragment after hiding the filter list and setting the mode to BASIC.
        // getMode reports TINY_PLANET separately.
        super.onDestroy();
    }

    @Override
    public void onOrientationChanged(int val) {

        if (viewModel != null) {
            viewModel.onOrientationChanged(val);
        }
    }

    @Override
    public void capture(BasicTextureFilter baseFilter) throws Exception {
        // The filter passed in is always replaced, so every capture in this mode uses TinyPlanet.
        baseFilter = new TinyPlanet();
        super.capture(baseFilter);
    }

    @Override
    public ProcessingMode getMode() {
        return ProcessingMode.TINY_PLANET;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (CameraActivity) requireActivity();

        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        viewModel.setCaptureCallback(this);
        viewModel.attachActivity(activity);
        viewModel.cameraHolder = this;
        viewModel.updateCameraSession();
        PreviewInteractions interactions = viewModel.previewInteractions;
        if (interactions != null) {
            InteractionHandler handler = interactions.gestureHandler;
            if (handler != null) {
                handler.enabled = true;
            }
        }
        // Without a controller the view model selects a camera; otherwise the running preview is
        // reset into this mode.
        if (viewModel.cameraController == null) {
            viewModel.selectCameraForLensFacing(ProcessingMode.TINY_PLANET);
        } else {
            activity.scheduleDelayedAction();
            reset();
        }
        viewModel.setTextureFilter(new TinyPlanet());
    }

    @Override
    public void reset() {
        super.reset();
        ProcessingMode processingMode = viewModel.currentMode;
        AspectRatioCameraView previewTextureView = viewModel.previewTextureView;
        int ordinal = processingMode.ordinal();
        // The step depends on the previous mode's ordinal. Ordinals 0, 1, 2 and 5 rebuild the
        // resolution buttons and reset the filter, and 4 only resets the filter. For example,
        // ordinal 3 does neither before TinyPlanet is applied.
        if (0 != ordinal && 1 != ordinal && 2 != ordinal) {
            if (4 == ordinal) {
                previewTextureView.setTextureFilter(new BasicTextureFilter());
            } else if (5 == ordinal) {
                viewModel.setupResolutionButtons();
                previewTextureView.setTextureFilter(new BasicTextureFilter());
            }
        } else {
            viewModel.setupResolutionButtons();
            previewTextureView.setTextureFilter(new BasicTextureFilter());
        }
        // Applied in every case, so whatever was set above is replaced by the TinyPlanet preview.
        previewTextureView.setTextureFilter(new TinyPlanet());
        viewModel.setProcessingMode(ProcessingMode.TINY_PLANET);
        activity.setControlsEnabled(false);
    }
}
