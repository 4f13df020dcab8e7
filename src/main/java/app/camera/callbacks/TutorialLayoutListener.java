/*
 * One-shot layout listener for the modes list. It pads the list on both sides by half the screen
 * width minus 18 dp. On the first run ever, it records a preference flag and shows a dialog that
 * plays a tutorial video. It then unregisters itself so later layout passes do nothing.
 */
package app.camera.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.ui.ImageUtils;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringRes;
import app.ui.StyleRes;
import app.ui.TutorialRes;

import com.ralmerel.camera.activities.BaseCameraActivity;
import com.ralmerel.common.FixedSizeVideoView;

import tutorial.OkButtonListener;
import app.done.VideoPreparedListener;
import picker.ModesRecycler;

public final class TutorialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ModesRecycler contentView;
    public final BaseCameraActivity activity;

    public TutorialLayoutListener(final BaseCameraActivity activity, final ModesRecycler contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // For example, a 1080 px wide screen where 18 dp converts to 54 px gives 540 - 54 = 486 px
        // on each side. Math.floor drops any fraction before the cast.
        int horizontalPadding = (int) Math.floor(metrics.widthPixels / 2f -
                ImageUtils.dpToPx(activity, 18));
        contentView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        SharedPreferences sp = activity.getSharedPreferences("com.ralmerel.camera.activities.TUTORIAL",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag is saved before the dialog is built. If the activity is finishing and no dialog
        // is shown, the tutorial still counts as seen and never appears again.
        boolean seenVideoTutorial = sp.getBoolean("VIDEO_SHOWED", false);
        if (!seenVideoTutorial) {
            editor.putBoolean("VIDEO_SHOWED", true);
            editor.apply();
            // The dialog is skipped while the activity is finishing, because showing a dialog on a
            // closing window can fail.
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, StyleRes.dialog_style);
                OkButtonListener listener = new OkButtonListener();
                View layout = activity.getLayoutInflater().inflate(LayoutRes.video_tutorial_layout,
                        null);

                FixedSizeVideoView tutorialPreview = layout.findViewById(IdRes.video_preview);
                // The video is loaded from an app resource through an android.resource URI. It
                // starts playing before the dialog is shown.
                tutorialPreview.setVideoURI(Uri
                        .parse("android.resource://" + activity.getPackageName()
                                + "/" + TutorialRes.camera_tutorial));
                tutorialPreview.setOnPreparedListener(new VideoPreparedListener());
                tutorialPreview.start();

                builder.setPositiveButton(StringRes.ok, listener);
                final AlertDialog dialog = builder.create();
                dialog.setView(layout);
                dialog.show();
            }
        }

        // Without this removal, every later layout pass would run the padding and preference check
        // again.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
