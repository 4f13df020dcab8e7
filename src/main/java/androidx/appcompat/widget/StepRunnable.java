/*
 * Runs one of several steps chosen by kind: the audio loop of a recording, finishing the filter
 * and HDR jobs, building the open-source notices text, fading out an overlay on the camera screen,
 * flipping the lens, and reopening the selfie duos cameras. Target is cast inside each case, so
 * every kind expects one specific target type. Any kind not listed throws.
 */
package androidx.appcompat.widget;

import android.net.Uri;
import android.widget.TextView;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;

import encoder.AudioEncoder;
import com.ralmerel.ultrapixellite.OpenSourceActivity;
import com.ralmerel.ultrapixellite.R;

import hdr.LegacyHdrService;

import java.lang.reflect.Field;

import listeners.ImageResultCallback;
import java.util.TreeMap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import app.camera.callbacks.RemoveViewAnimationListener;
import app.camera.ui.BaseCameraFragment;
import app.camera.ui.SelfieDuosFragment;
import app.camera2.CameraViewModel;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.constants.CameraConstants;

/**
 * Main-thread steps of the background services, chosen by kind.
 */
public final class StepRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StepRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                // The audio thread of a recording.
                ((AudioEncoder) target).record();
                return;
            // The filter service has no picture or no filter: the listener gets Uri.EMPTY and the
            // job ends.
            case 23: {
                CameraFilterApplyBackgroundService service = ((CameraFilterApplyBackgroundService.ServiceHandler) target).service;
                ImageResultCallback listener = service.listener;
                // With no listener set, the empty result is dropped, but the job still ends below.
                if (listener != null) {
                    listener.onImageSaved(Uri.EMPTY);
                }
                // Uses the start id that the handler last stored in its one-element array.
                BackgroundNotifications.endJob(service, ((CameraFilterApplyBackgroundService.ServiceHandler) target).lastStartId[0], service.workerThread);
                return;
            }
            // The HDR service got no intent: it ends the job without a result.
            case 24: {
                LegacyHdrService service = ((LegacyHdrService.WorkHandler) target).service;
                BackgroundNotifications.endJob(service, service.currentStartId[0], service.workerThread);
                return;
            }
            case 28: {
                // The open-source notices: one paragraph per library, from the strings
                // library_<group>__<artifact>_<field>, ordered by library name.
                OpenSourceActivity activity = (OpenSourceActivity) target;
                // Case-insensitive ordering sorts the libraries alphabetically whatever their
                // capitalisation.
                TreeMap<String, String> notices = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                // Reflection over the generated string class lists every string resource name;
                // only a name that starts with library_ and ends with _libraryName begins a
                // notice.
                for (Field field : R.string.class.getFields()) {
                    String name = field.getName();
                    if (!name.startsWith("library_") || !name.endsWith("_libraryName")) {
                        continue;
                    }
                    // Removes "libraryName" but keeps the trailing underscore, so each field name
                    // can be appended to this prefix: library_x__y_libraryName gives
                    // library_x__y_, and then library_x__y_author.
                    String library = name.substring(0, name.length() - "libraryName".length());
                    StringBuilder notice = new StringBuilder();
                    // Each inner array makes one output line: name and version share the first
                    // line, then author, license and website get a line each.
                    String[][] lines = {{"libraryName", "libraryVersion"}, {"author"}, {"licenseId"}, {"libraryWebsite"}};
                    for (String[] line : lines) {
                        StringBuilder text = new StringBuilder();
                        for (String part : line) {
                            // getIdentifier returns 0 when no such resource exists, so missing
                            // fields are skipped instead of causing an error.
                            int id = activity.getResources().getIdentifier(library + part, "string", activity.getPackageName());
                            if (id != 0) {
                                // A space goes only between parts present on the same line; for
                                // example, name "Foo" and version "1.2" give "Foo 1.2".
                                text.append(text.length() == 0 ? "" : " ").append(activity.getString(id));
                            }
                        }
                        // A line with none of its parts present is left out entirely; the license
                        // line gets the "License: " prefix.
                        if (text.length() > 0) {
                            notice.append(line[0].equals("licenseId") ? "License: " : "").append(text).append('\n');
                        }
                    }
                    // The key starts with the notice text, so the map orders by the shown library
                    // name. Appending the resource prefix keeps two libraries with identical text
                    // from overwriting each other.
                    notices.put(notice + library, notice.toString());
                }
                ((TextView) activity.findViewById(R.id.notice_description)).setText(String.join("\n", notices.values()));
                return;
            }
            case 22: {
                CameraActivity activity = (CameraActivity) target;
                // The overlay's view id is kept as the layout's tag; with no tag, or no view with
                // that id, nothing is faded.
                Integer overlayId = (Integer) activity.coordinatorLayout.getTag();
                View overlay = overlayId == null ? null : activity.coordinatorLayout.findViewById(overlayId);
                if (overlay != null) {
                    AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                    fade.setDuration(300);
                    // Keeps the view at alpha 0 when the animation ends instead of letting it snap
                    // back to full opacity before the listener acts.
                    fade.setFillAfter(true);
                    fade.setAnimationListener(new RemoveViewAnimationListener(overlay, activity.coordinatorLayout));
                    overlay.startAnimation(fade);
                }
                return;
            }
            case 25: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                CameraViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // Any value other than front becomes front, so back becomes front and front
                    // becomes back.
                    viewModel.lensFacing = viewModel.lensFacing == CameraConstants.LENS_FACING_FRONT
                            ? CameraConstants.LENS_FACING_BACK : CameraConstants.LENS_FACING_FRONT;
                    // Runs after the field changes so the settings pass uses the new facing;
                    // without a view model neither step happens.
                    fragment.applyCameraSettings();
                }
                return;
            }
            case 26:
                // The selfie duos screen reopens its two cameras after a capture mode change.
                ((SelfieDuosFragment) target).openCameras();
                return;
            default:
                // A kind with no case here throws instead of doing nothing.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
