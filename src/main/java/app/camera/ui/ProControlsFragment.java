/*
 * Camera fragment for manual pro controls. On view creation it binds the control rows, icons and
 * labels, hides the activity's side controls and registers with the activity-scoped
 * CameraViewModel, then either asks for a camera or calls reset at once. reset builds a fresh
 * FilterGroup, caches the controller and wires the six rows to click listeners, while
 * resetControls whitens icons and labels, empties the adjuster area and restores a basic texture
 * filter. Stop, idle and destroy all run resetControls, and capture shoots through filterGroup.
 */
package app.camera.ui;

import android.graphics.Color;
import android.hardware.camera2.params.RggbChannelVector;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import preview.ScaleState;

import app.camera2.CameraController;
import app.camera2.CameraViewModel;
import app.camera2.LayoutIds;
import app.camera2.ViewIds;
import app.ui.ProgressSlider;

import app.camera3.MathUtils;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ContrastFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ExposureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GammaFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WBFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.views.PreviewInteractions;

import java.util.ArrayList;

public class ProControlsFragment extends BaseCameraFragment {

    public static final int DEFAULT_FLAG = 0;


    public LinearLayout focusLayout;
    public LinearLayout contrastLayout;
    public LinearLayout gammaLayout;
    public LinearLayout wbLayout;
    public LinearLayout resetLayout;
    public LinearLayout exposureLayout;
    public LinearLayout adjustersHolder;
    public ProgressSlider focusSlider;
    public ProgressSlider wbSlider;
    public ProgressSlider exposureSlider;
    public ProgressSlider gammaSlider;

    public ProgressSlider contrastSlider;

    public ImageView exposureIcon;
    public ImageView focusIcon;
    public ImageView contrastIcon;
    public ImageView gammaIcon;
    public ImageView wbIcon;

    public TextView exposureTxt;
    public TextView focusTxt;
    public TextView contrastTxt;
    public TextView gammaTxt;
    public TextView wbTxt;

    public CameraController cameraController;

    public ExposureFilter exposureFilter;
    public GammaFilter gammaFilter;
    public WBFilter wbFilter;
    public ContrastFilter contrastFilter;
    public FilterGroup filterGroup;
    public final ArrayList filters = new ArrayList<>();

    /**
     * Turns a channel level into a gain as its reciprocal, capped at 10; a level below 1e-5,
     * including zero or a negative value, also gives 10. For example 0.5 gives 2, and 0.05 gives
     * 20, capped to 10.
     */
    public static float toSafeExposure(float x) {
        return x < 1e-5f ? 10.0f : Math.min(10.0f,  1.0f / x);
    }

    // Approximates per-channel gains for a colour temperature given in kelvin.
    public static RggbChannelVector colorTempToGains(int kelvin) {
        // Works in hundreds of kelvin: 6500 K gives temp 65, so red stays 255, green is 99.47 * ln
        // 65 - 161.12, about 254, and blue is 138.52 * ln 55 - 305.04, about 250.
        float temp = kelvin / 100.0f;

        float rVal, gVal, bVal;

        // At or below 6600 K red is full; above it red falls off along a power curve, clamped to
        // 0..255.
        if (temp <= 66) {
            rVal = 255;
        } else {
            rVal = (float) (329.698727446 * Math.pow(temp - 60.0f, -0.1332047592));
            rVal = Math.min(255, Math.max(0, rVal));
        }

        if (temp <= 66) {
            gVal = (float) (99.4708025861 * Math.log(temp) - 161.1195681661);
            gVal = Math.min(255, Math.max(0, gVal));
        } else {
            gVal = (float) (288.1221695283 * Math.pow(temp - 60.0f, -0.0755148492));
            gVal = Math.min(255, Math.max(0,gVal));
        }

        // At exactly 66 both the full-red and full-blue branches apply; at 1900 K or below blue is
        // 0, which later yields the maximum gain of 10.
        if (temp >= 66) {
            bVal = 255;
        } else if (temp <= 19) {
            bVal = 0;
        } else {
            bVal = (float) (138.5177312231 * Math.log(temp - 10.0f) - 305.0447927307);
            bVal = Math.min(255, Math.max(0, bVal));
        }

        float rGain = rVal / 255f;
        float gGain = gVal / 255f;
        float bGain = bVal / 255f;

        // Each level is inverted into a gain, so weaker channels get larger gains, and the green
        // gain is halved and placed in both green slots. Continuing 6500 K, the gains are 1.0,
        // about 0.50, about 0.50 and about 1.02.
        return new RggbChannelVector(
                toSafeExposure(rGain),
                toSafeExposure(gGain) / 2,
                toSafeExposure(gGain) / 2,
                toSafeExposure(bGain)
        );
    }

    public final void resetControls(){

        exposureIcon.setColorFilter(Color.WHITE);
        focusIcon.setColorFilter(Color.WHITE);
        contrastIcon.setColorFilter(Color.WHITE);
        gammaIcon.setColorFilter(Color.WHITE);
        wbIcon.setColorFilter(Color.WHITE);

        exposureTxt.setTextColor(Color.WHITE);
        focusTxt.setTextColor(Color.WHITE);
        contrastTxt.setTextColor(Color.WHITE);
        gammaTxt.setTextColor(Color.WHITE);
        wbTxt.setTextColor(Color.WHITE);

        // Guarded because this can run before reset has assigned the controller.
        if(cameraController!=null)
            cameraController.onResume();

        // The collected filters are discarded, and the view model gets a plain BasicTextureFilter
        // in place of any adjusted one.
        filters.clear();
        viewModel.setTextureFilter(new BasicTextureFilter());

        if(adjustersHolder!=null)
            adjustersHolder.removeAllViews();

        // The gamma, contrast and exposure sliders and all four filter fields are cleared; the
        // focus and white-balance sliders keep their references.
        gammaSlider = null;
        contrastSlider = null;
        exposureSlider = null;
        exposureFilter = null;
        gammaFilter = null;
        wbFilter = null;
        contrastFilter = null;
    }

    public final void setSideControlsVisible(final boolean visible){
        // Without an attached activity nothing changes, sideControlsHidden included.
        if (activity == null)
            return;

        final FrameLayout sideControls = activity.findViewById(ViewIds.video_side_controls);
        final ImageView dottedView = activity.findViewById(ViewIds.dotted);

        // The dotted view and the side-control frame switch together between VISIBLE and
        // INVISIBLE, and sideControlsHidden stores the opposite of visible.
        if(visible){
            dottedView.setVisibility(View.VISIBLE);
            sideControls.setVisibility(View.VISIBLE);
        }
        else {
            dottedView.setVisibility(View.INVISIBLE);
            sideControls.setVisibility(View.INVISIBLE);
        }
        activity.sideControlsHidden = !visible;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_pro_controls, container, false);
        return view;
    }

    @Override
    public final void onDestroy() {
        // Side controls hidden in onViewCreated are shown again before teardown.
        setSideControlsVisible(true);

        // Recording stop and control reset happen only if reset obtained a controller.
        if (cameraController != null) {
            cameraController.stopRecording();
            resetControls();
        }

        // marks the lifecycle callback as handled
        super.onDestroy();
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if(viewModel!=null)
            viewModel.onOrientationChanged(orientation);
    }

    @Override
    public final void capture(BasicTextureFilter textureFilter) throws Exception {
        // The textureFilter argument is not used; the picture is taken with the filterGroup built
        // by reset, and nothing happens while the view model has no controller.
        final CameraController controller = viewModel.cameraController;
        if (controller != null)
            controller.takePicture(filterGroup);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen undoes the adjustments and leaves the view model marked as PRO mode.
        resetControls();
        if(viewModel!=null)
            viewModel.currentMode = ProcessingMode.PRO;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CameraActivity) requireActivity();
        // The view model is scoped to the activity, so its camera state outlives this fragment and
        // is shared with other fragments of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        final PreviewInteractions previewInteractions = viewModel.previewInteractions;
        // Pinch scaling is switched on only when interactions and a scale state both exist.
        if (previewInteractions != null) {
            final ScaleState scaleState = previewInteractions.scaleState;
            if (scaleState != null)
                scaleState.enabled = true;
        }

        focusLayout = view.findViewById(ViewIds.focus);
        contrastLayout = view.findViewById(ViewIds.contrast);
        gammaLayout = view.findViewById(ViewIds.gamma);
        wbLayout = view.findViewById(ViewIds.wb);
        resetLayout = view.findViewById(ViewIds.reset);
        exposureLayout = view.findViewById(ViewIds.exposure);
        adjustersHolder = view.findViewById(ViewIds.adjusters_holder);

        adjustersHolder.removeAllViews();

        exposureIcon = view.findViewById(ViewIds.exposure_icon);
        focusIcon = view.findViewById(ViewIds.focus_icon);
        contrastIcon = view.findViewById(ViewIds.contrast_icon);
        gammaIcon = view.findViewById(ViewIds.gamma_icon);
        wbIcon = view.findViewById(ViewIds.wb_icon);

        exposureTxt = view.findViewById(ViewIds.exposure_txt);
        focusTxt = view.findViewById(ViewIds.focus_txt);
        contrastTxt = view.findViewById(ViewIds.contrast_txt);
        gammaTxt = view.findViewById(ViewIds.gamma_txt);
        wbTxt = view.findViewById(ViewIds.wb_txt);

        // Registration as capture callback and camera holder comes before updateCameraSession and
        // before the camera choice below.
        viewModel.setCaptureCallback(this);
        viewModel.attachActivity(activity);
        viewModel.cameraHolder = this;
        viewModel.updateCameraSession();

        setSideControlsVisible(false);

        // Without a controller the view model picks a camera for PRO mode; with one, the activity
        // schedules its delayed action and reset runs at once.
        if (viewModel.cameraController == null)
            viewModel.selectCameraForLensFacing(ProcessingMode.PRO);
        else {
            activity.scheduleDelayedAction();
            reset();
        }
    }

    @Override
    public final void reset() {

        super.reset();
        activity.setControlsEnabled(false);

        viewModel.setProcessingMode(ProcessingMode.PRO);

        // The four filters start empty and a new FilterGroup replaces the old one, so capture
        // always uses the group built by the latest reset.
        exposureFilter = null;
        gammaFilter = null;
        wbFilter = null;
        contrastFilter = null;

        filterGroup = new FilterGroup();

        // The controller is copied from the view model on each reset, and resetControls and
        // onDestroy test this copy.
        cameraController = viewModel.cameraController;

        viewModel.setTextureFilter(new BasicTextureFilter());

        if(cameraController!=null){

            // The focus row is shown only when the focus setting is on, and its visibility is set
            // only while a controller exists.
            if(!MathUtils.Settings.focusEnabled)
                focusLayout.setVisibility(View.GONE);
            else
                focusLayout.setVisibility(View.VISIBLE);

            if(viewModel.cameraController!=null
                    && viewModel.cameraController.isVideoRecording()){
            }
        }

        // Three listener classes serve the six rows, each row told apart by the second argument, 0
        // or 1.
        exposureLayout.setOnClickListener(new ExposureClickListener(this, 0));
        focusLayout.setOnClickListener(new FocusWbClickListener(this, 0));
        contrastLayout.setOnClickListener(new ContrastClickListener(this, 0));
        gammaLayout.setOnClickListener(new ExposureClickListener(this, 1));
        wbLayout.setOnClickListener(new FocusWbClickListener(this, 1));
        resetLayout.setOnClickListener(new ContrastClickListener(this, 1));
    }

    @Override
    public final ProcessingMode getMode() {
        return ProcessingMode.PRO;
    }

    @Override
    public final void onIdle() {
        resetControls();
        super.onIdle();
    }

    @Override
    public final void onImageSaved(Uri uri) {
        super.onImageSaved(uri);
    }

}
