package androidx.fragment.app;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.ralmerel.CanvasGL.canvasGL.DuosCameraFilter;
import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;

import app.camera.background.BackgroundNotifications;

import hdr.LegacyHdrService;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import listeners.ImageResultCallback;

import pa.CameraInput;
import pa.CameraRenderer;

/**
 * Save results of the background services, chosen by kind; the saver delivers them on the main
 * thread.
 */
public final class ResultCallbacks implements ImageSaver.ResultCallback, CameraRenderer.Callback, ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * The type of target depends on the kind: an HDR WorkHandler, a filter ServiceHandler, a
     * Context, a DuosCameraFilter or a MainActivity.
     */
    public final Object target;
    public final int kind;

    public ResultCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(SaveResult result) {
        // Each callback method handles only its own kinds. A kind meant for another interface
        // throws.
        switch (kind) {
            // The HDR picture is saved: the listener gets its Uri and the job ends.
            case 18: {
                LegacyHdrService service = ((LegacyHdrService.WorkHandler) target).service;
                ImageResultCallback listener = service.notifier;
                if (listener != null) {
                    listener.onImageSaved(result.uri);
                }
                // The HDR job reads its start id from the service's currentStartId, while the
                // filter job below reads the handler's lastStartId.
                BackgroundNotifications.endJob(service, service.currentStartId[0], service.workerThread);
                return;
            }
            // The filtered picture is saved: the listener gets its Uri and the filter job ends.
            case 17: {
                CameraFilterApplyBackgroundService service = ((CameraFilterApplyBackgroundService.ServiceHandler) target).service;
                ImageResultCallback listener = service.listener;
                if (listener != null) {
                    listener.onImageSaved(result.uri);
                }
                BackgroundNotifications.endJob(service, ((CameraFilterApplyBackgroundService.ServiceHandler) target).lastStartId[0], service.workerThread);
                return;
            }
            // The result screen's picture is saved.
            case 20: {
                // target must be a Context for this kind.
                android.widget.Toast.makeText((android.content.Context) target,
                        com.ralmerel.ultrapixellite.R.string.saved, android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    @Override
    public void onTextureReady(CameraInput texture) {
        // Only kind 11 is valid here; any other throws.
        switch (kind) {
            // The blurred mask is in its texture: the duos filter blends with it from now on.
            case 11:
                ((DuosCameraFilter) target).thirdInput = texture;
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    // Kind 21: the consent information could not be updated; the launcher goes on to the camera.
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        ((com.ralmerel.ultrapixellite.MainActivity) target).onConsentObtained();
    }
}
