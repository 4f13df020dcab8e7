/*
 * Handles taps on a third set of camera option buttons, selected by index. The actions are: load
 * and show the filter strip, switch back to the regular camera at zoom 1.0, set flash on, show or
 * hide the timer picker, switch HDR off, and pick the 3-second timer. The HDR-off branch restores
 * the processing mode that ActionOptionClickListener saved in defaultMode when HDR was switched
 * on. Like the other option listeners, it works directly on CameraActivity fields and on
 * CameraViewModel.currentCamera.
 */
package app.camera.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import com.warkiz.widget.IndicatorSeekBar;

import anim.ViewAnimations;
import app.camera2.CameraViewModel;
import app.camera2.ColorResources;
import app.camera2.DrawableResources;
import app.camera2.ViewIds;
import app.background.AppConfig;
import filters.FilterLoadCallback;
import app.camera.ui.BaseCameraFragment;
import ui.CameraAction;
import app.camera.ui.PortraitFragment;

public final class ModeOptionClickListener implements View.OnClickListener {
    public final int index;
    public final CameraActivity activity;

    public ModeOptionClickListener(CameraActivity cameraActivity, int i) {
        this.index = i;
        this.activity = cameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        CameraActivity cameraActivity = this.activity;
        // Indexes above 4 fall to the default branch, the 3-second timer.
        switch (i) {
            case 0:
                cameraActivity.filterRowTop.removeAllViews();
                cameraActivity.filterRowBottom.removeAllViews();
                // The filter icon is set to its on state, where CaptureOptionClickListener index 0
                // passes false.
                cameraActivity.updateFilterIcon(true);
                ImageSize imageSize = cameraActivity.viewModel.imageSize;
                // The filter strip's item clicks set the chosen filter on the live preview.
                PreviewCallbacks previewCallbacks = new PreviewCallbacks(cameraActivity);
                // Filters load through AppConfig. FilterListLoader fills the list, and the
                // callback gets the current image size and the preview callbacks, so the filter
                // chosen applies to the live preview.
                AppConfig.getInstance().loadFilters(new FilterListLoader(cameraActivity), new FilterLoadCallback(cameraActivity, imageSize, previewCallbacks, 3));
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "filters_on");
                cameraActivity.analytics.a.zza("select_item", bundle);
                // As in the capture listener, the list becomes visible only while
                // listenersAttached is false.
                cameraActivity.setFilterListVisible(!cameraActivity.listenersAttached.get());
                return;
            case 1:
                BaseCameraFragment baseCameraFragment = CameraViewModel.currentCamera;
                // In burst mode the zoom target is 1.0. Otherwise -1 marks the release path below.
                float f = baseCameraFragment.viewModel.cameraController.isBurstMode() ? 1.0f : -1.0f;
                if (f == -1.0f) {
                    cameraActivity.setControlsEnabled(true);
                    cameraActivity.resetCamera();
                    cameraActivity.delayedTaskHandler.removeCallbacksAndMessages(null);
                    cameraActivity.timerHandler.removeCallbacksAndMessages(null);
                    // Outside burst mode the camera is released, with CameraAction index 1 run
                    // after release, instead of changing zoom.
                    baseCameraFragment.release(new CameraAction(baseCameraFragment, 1));
                    return;
                }
                IndicatorSeekBar indicatorSeekBar = cameraActivity.zoomSeekBar;
                if (indicatorSeekBar != null) {
                    indicatorSeekBar.s(f, false);
                    BaseCameraFragment baseCameraFragment2 = CameraViewModel.currentCamera;
                    baseCameraFragment2.setZoom(f);
                }
                // The camera type is set to REGULAR for the current lens, matching the ultra-wide
                // switch in CaptureOptionClickListener.
                cameraActivity.setCameraType(cameraActivity.viewModel.lensFacing, CameraConstants.CAMERA_TYPE.REGULAR);
                return;
            case 2:
                cameraActivity.setFlashMode(CameraConstants.FLASH.ON);
                cameraActivity.flashModeIcon.setImageResource(DrawableResources.ic_flash_on);
                cameraActivity.flashHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.flashHolder);
                cameraActivity.flashOpen = false;
                cameraActivity.flashModeIcon.setColorFilter(Color.WHITE);
                return;
            case 3:
                // Other holders are closed first. timerOpen then follows whether the timer picker
                // is shown.
                cameraActivity.hideHoldersExcept(ViewIds.timer_holder);
                if (cameraActivity.timerOpen) {
                    cameraActivity.timerHolder.setVisibility(View.GONE);
                    ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.timerHolder);
                    cameraActivity.timerOpen = false;
                    cameraActivity.timerModeIcon.setColorFilter(Color.WHITE);
                    return;
                }
                cameraActivity.timerHolder.setVisibility(View.VISIBLE);
                ViewAnimations.fadeIn(cameraActivity, cameraActivity.timerHolder);
                cameraActivity.timerOpen = true;
                cameraActivity.timerModeIcon.setColorFilter(cameraActivity.getResources().getColor(ColorResources.selected, null));
                return;
            case 4:
                // The HDR icons swap back, the reverse of ActionOptionClickListener index 4.
                cameraActivity.hdrOffIcon.setVisibility(View.VISIBLE);
                cameraActivity.hdrOnIcon.setVisibility(View.GONE);
                BaseCameraFragment baseCameraFragment3 = CameraViewModel.currentCamera;
                // Portrait cameras keep the filter on/off holder hidden, and all others show it
                // again.
                if (!baseCameraFragment3.getClass().getCanonicalName().equals(PortraitFragment.class.getCanonicalName())) {
                    cameraActivity.filterOnOffHolder.setVisibility(View.VISIBLE);
                }
                BaseCameraFragment baseCameraFragment4 = CameraViewModel.currentCamera;
                CameraViewModel cameraViewModel = baseCameraFragment4.viewModel;
                if (cameraViewModel.cameraController != null) {
                    // defaultMode holds the mode saved when HDR was switched on, so this undoes
                    // that switch. Nothing changes without a controller.
                    cameraViewModel.setProcessingMode(cameraViewModel.defaultMode);
                    return;
                }
                return;
            default:
                // The 3-second timeout makes RecordTouchListener show a "3" countdown before
                // capturing.
                cameraActivity.timerModeIcon.setImageResource(DrawableResources.ic_outline_timer_3_24);
                cameraActivity.timerHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.timerHolder);
                cameraActivity.timeout = CameraConstants.Timeout._3s;
                cameraActivity.timerOpen = false;
                cameraActivity.timerModeIcon.setColorFilter(Color.WHITE);
                return;
        }
    }
}
