/*
 * Handles taps on camera option buttons. The index given at construction picks the action: open
 * the result screen for the last image, show or hide the flash picker, choose torch flash, stop
 * recording, switch HDR on, or pick the 10-second timer. Each branch works directly on fields and
 * methods of the CameraActivity it holds, and some reach the active camera through
 * CameraViewModel.currentCamera. The flash and timer branches keep the flashOpen and timerOpen
 * flags in step with the visibility of their holders.
 */
package app.camera.callbacks;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.done.DoneActivity;

import anim.ViewAnimations;
import app.camera2.CameraViewModel;
import app.camera2.ColorResources;
import app.camera2.DrawableResources;
import app.camera2.ViewIds;
import app.camera.ui.BaseCameraFragment;
import app.camera.ui.PortraitFragment;
import app.camera.ui.ProcessingMode;

/**
 * One instance is made per button. The index is fixed when the listener is built, so a single
 * class can serve several buttons.
 */
public final class ActionOptionClickListener implements View.OnClickListener {
    public final int index;
    public final CameraActivity activity;

    public ActionOptionClickListener(CameraActivity cameraActivity, int i) {
        this.index = i;
        this.activity = cameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        CameraActivity cameraActivity = this.activity;
        // Any index other than 0 to 4 falls to the default branch, so an out-of-range index
        // selects the 10-second timer.
        switch (i) {
            case 0:
                Intent intent = new Intent(cameraActivity, DoneActivity.class);
                // DISABLE_SAVE is true, so the result screen opens an image that has already been
                // captured instead of a new one.
                intent.putExtra("RESULT_URI", cameraActivity.lastImageUri);
                intent.putExtra("DISABLE_SAVE", true);
                cameraActivity.startActivity(intent);
                return;
            case 1:
                // Other option holders are closed first, so only the flash picker can be open.
                cameraActivity.hideHoldersExcept(ViewIds.flash_holder);
                // A second tap while the picker is open closes it and turns the icon back to
                // white. This keeps flashOpen equal to whether the holder is shown.
                if (cameraActivity.flashOpen) {
                    cameraActivity.flashHolder.setVisibility(View.GONE);
                    ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.flashHolder);
                    cameraActivity.flashOpen = false;
                    cameraActivity.flashModeIcon.setColorFilter(Color.WHITE);
                    return;
                }
                cameraActivity.flashHolder.setVisibility(View.VISIBLE);
                ViewAnimations.fadeIn(cameraActivity, cameraActivity.flashHolder);
                cameraActivity.flashOpen = true;
                cameraActivity.flashModeIcon.setColorFilter(cameraActivity.getResources().getColor(ColorResources.selected, null));
                return;
            case 2:
                // Picking torch also closes the picker and tints the icon with a fixed highlight
                // color, not white.
                cameraActivity.setFlashMode(CameraConstants.FLASH.TORCH);
                cameraActivity.flashModeIcon.setImageResource(DrawableResources.ic_torch);
                cameraActivity.flashHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.flashHolder);
                cameraActivity.flashOpen = false;
                cameraActivity.flashModeIcon.setColorFilter(Color.parseColor("#f4e600"));
                return;
            case 3:
                cameraActivity.stopRecordingUi();
                return;
            case 4:
                BaseCameraFragment baseCameraFragment = CameraViewModel.currentCamera;
                // Classes are compared by canonical name. For a portrait camera this skips
                // resetting the preview to the basic filter.
                if (!baseCameraFragment.getClass().getCanonicalName().equals(PortraitFragment.class.getCanonicalName())) {
                    cameraActivity.viewModel.previewTextureView.setTextureFilter(new BasicTextureFilter());
                }
                cameraActivity.hdrOffIcon.setVisibility(View.GONE);
                cameraActivity.hdrOnIcon.setVisibility(View.VISIBLE);
                // A holder that is GONE stays GONE. It is only made INVISIBLE when it currently
                // takes up space.
                if (cameraActivity.filterOnOffHolder.getVisibility() != View.GONE) {
                    cameraActivity.filterOnOffHolder.setVisibility(View.INVISIBLE);
                }
                BaseCameraFragment baseCameraFragment2 = CameraViewModel.currentCamera;
                CameraViewModel cameraViewModel = baseCameraFragment2.viewModel;
                // With no controller yet, the icons change but the processing mode does not.
                if (cameraViewModel.cameraController != null) {
                    // The front lens gets PORTRAIT_HDR and every other lens gets plain HDR.
                    if (cameraViewModel.lensFacing == CameraConstants.LENS_FACING_FRONT.intValue()) {
                        cameraViewModel.setProcessingMode(ProcessingMode.PORTRAIT_HDR);
                    } else {
                        cameraViewModel.setProcessingMode(ProcessingMode.HDR);
                    }
                    // The requested mode is saved as the default, so switching HDR off later can
                    // restore it.
                    cameraViewModel.defaultMode = cameraViewModel.requestedMode;
                    return;
                }
                return;
            default:
                // This branch sets the 10-second timeout and closes the timer picker, as the other
                // timer choices do.
                cameraActivity.timerModeIcon.setImageResource(DrawableResources.ic_baseline_timer_10_24);
                cameraActivity.timerHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.timerHolder);
                cameraActivity.timeout = CameraConstants.Timeout._10s;
                cameraActivity.timerOpen = false;
                cameraActivity.timerModeIcon.setColorFilter(Color.WHITE);
                return;
        }
    }
}
