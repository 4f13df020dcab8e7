/*
 * Handles taps on another set of camera option buttons, selected by index. The actions are: open
 * the filter list, switch to the ultra-wide camera, set flash to auto or off, open a secondary
 * screen, turn the timer off, and show or hide the record resolution picker. The ultra-wide branch
 * checks the active camera's controller. When that controller is not in burst mode, it releases
 * the camera instead of zooming.
 */
package app.camera.callbacks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;
import com.warkiz.widget.IndicatorSeekBar;

import anim.ViewAnimations;
import app.camera2.CameraViewModel;
import app.camera2.ColorResources;
import app.camera2.DrawableResources;
import app.camera2.ViewIds;
import navigation.ActivityNames;
import app.callback.SaveCallback;
import app.camera.ui.BaseCameraFragment;

public final class CaptureOptionClickListener implements View.OnClickListener {
    public final int index;
    public final CameraActivity activity;

    public CaptureOptionClickListener(CameraActivity cameraActivity, int i) {
        this.index = i;
        this.activity = cameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        CameraActivity cameraActivity = this.activity;
        // Indexes above 5 all reach the default branch, the record resolution toggle.
        switch (i) {
            case 0:
                // An analytics event is logged before the filter rows are rebuilt.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "camera_filters");
                cameraActivity.analytics.a.zza("select_content", bundle);
                cameraActivity.filterRowTop.removeAllViews();
                cameraActivity.filterRowBottom.removeAllViews();
                // Both filter rows are cleared and the icon is set to its off state.
                cameraActivity.updateFilterIcon(false);
                // The list is shown only while listenersAttached is false.
                cameraActivity.setFilterListVisible(!cameraActivity.listenersAttached.get());
                return;
            case 1:
                BaseCameraFragment baseCameraFragment = CameraViewModel.currentCamera;
                CameraViewModel cameraViewModel = baseCameraFragment.viewModel;
                // A value of -1 stands for "not in burst mode". For example, with a controller
                // outside burst mode, minZoom is -1, so the release branch below runs.
                float minZoom = cameraViewModel.cameraController.isBurstMode() ? cameraViewModel.cameraController.getMinZoom() : -1.0f;
                if (minZoom == -1.0f) {
                    cameraActivity.setControlsEnabled(true);
                    cameraActivity.resetCamera();
                    // Clearing delayedTaskHandler and timerHandler cancels any pending countdown
                    // ticks and the delayed refocus before the camera is released.
                    cameraActivity.delayedTaskHandler.removeCallbacksAndMessages(null);
                    cameraActivity.timerHandler.removeCallbacksAndMessages(null);
                    // The release is given a SaveCallback with index 9, which runs after the
                    // camera is freed.
                    baseCameraFragment.release(new SaveCallback(baseCameraFragment, 9));
                    return;
                }
                IndicatorSeekBar indicatorSeekBar = cameraActivity.zoomSeekBar;
                // The zoom is applied only when a seek bar exists. The ultra-wide camera type is
                // set either way.
                if (indicatorSeekBar != null) {
                    // The seek bar moves to the minimum zoom first, and then the same value is
                    // applied to the active camera, so the two stay in step.
                    indicatorSeekBar.s(minZoom, false);
                    BaseCameraFragment baseCameraFragment2 = CameraViewModel.currentCamera;
                    baseCameraFragment2.setZoom(minZoom);
                }
                cameraActivity.setCameraType(cameraActivity.viewModel.lensFacing, CameraConstants.CAMERA_TYPE.ULTRA_WIDE);
                return;
            case 2:
                // Auto and off both close the flash picker and set a white icon; only the mode and
                // icon image differ.
                cameraActivity.setFlashMode(CameraConstants.FLASH.AUTO);
                cameraActivity.flashModeIcon.setImageResource(DrawableResources.ic_flash_auto);
                cameraActivity.flashHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.flashHolder);
                cameraActivity.flashOpen = false;
                cameraActivity.flashModeIcon.setColorFilter(Color.WHITE);
                return;
            case 3:
                cameraActivity.setFlashMode(CameraConstants.FLASH.OFF);
                cameraActivity.flashModeIcon.setImageResource(DrawableResources.ic_flash_off);
                cameraActivity.flashHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.flashHolder);
                cameraActivity.flashOpen = false;
                cameraActivity.flashModeIcon.setColorFilter(Color.WHITE);
                return;
            case 4:
                try {
                    // The target activity is loaded by class name at run time. If the class is
                    // missing, the stack trace is printed and nothing opens.
                    cameraActivity.startActivity(new Intent(cameraActivity, Class.forName(ActivityNames.SECONDARY_ACTIVITY)));
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                // Timeout NONE makes a tap on the capture button shoot right away instead of
                // starting a countdown.
                cameraActivity.timerModeIcon.setImageResource(DrawableResources.ic_outline_timer_off_24);
                cameraActivity.timerHolder.setVisibility(View.GONE);
                ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.timerHolder);
                cameraActivity.timeout = CameraConstants.Timeout.NONE;
                cameraActivity.timerOpen = false;
                cameraActivity.timerModeIcon.setColorFilter(Color.WHITE);
                return;
            default:
                // This works like the flash picker toggle: other holders close, and
                // recordResolutionOpen follows the holder's visibility and text color.
                cameraActivity.hideHoldersExcept(ViewIds.record_resolution_holder);
                if (cameraActivity.recordResolutionOpen) {
                    cameraActivity.recordResolutionHolder.setVisibility(View.GONE);
                    ViewAnimations.fadeOutAndInvisible(cameraActivity, cameraActivity.recordResolutionHolder);
                    cameraActivity.recordResolutionOpen = false;
                    cameraActivity.recordResolutionText.setTextColor(Color.WHITE);
                    return;
                }
                cameraActivity.recordResolutionHolder.setVisibility(View.VISIBLE);
                ViewAnimations.fadeIn(cameraActivity, cameraActivity.recordResolutionHolder);
                cameraActivity.recordResolutionOpen = true;
                cameraActivity.recordResolutionText.setTextColor(cameraActivity.getResources().getColor(ColorResources.selected, null));
                return;
        }
    }
}
