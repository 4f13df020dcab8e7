/*
 * Adapts many callback interfaces onto one small class: each method casts the shared payload to
 * the type it expects and forwards the event to it. An instance works only for the callback its
 * payload fits; any other method fails with ClassCastException. The callbacks cover consent form
 * loading, video encoder output, the Crashlytics native component and report delivery, camera
 * texture and EGL context hand-off, and content commits, where the payload is the editor view.
 * Only run and h read kind.
 */
package app.inputmethod;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.StepRunnable;

import app.camera.ui.PreviewTextureListener;
import app.camera.ui.SelfieDuosFragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.ndk.CrashlyticsNdkRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.ralmerel.CanvasGL.canvasGL.PortraitCameraFilter;
import com.ralmerel.common.ImageSize;
import com.ralmerel.ultrapixellite.MainActivity;

import consent.ConsentFormDismissListener;

import d6.h_2;
import d6.i_2;
import d6.l_2;

import app.egl.GLThread;
import app.egl.EglContextHolder;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import media.FormatHolder;

import app.media.MuxerSampleWriter;

import app.mask.MaskSegmenter;

import t7.v_2;

import pa.CameraInput;
import pa.CameraRenderer;

public final class WrappedCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        t7.e_2, OnFailureListener, d6.e_2,
        h_2, CameraRenderer.Callback, encoder.VideoEncoder.Callback,
        encoder.EncoderCore.Listener, GLThread.ContextListener,
        encoder.VideoEncoder.FormatListener, Runnable,
        Deferred.DeferredHandler, CommitContentListener, x7.a_2 {
    /**
     * In run, 12 releases a latch and every other value reopens cameras; in h, 0 returns the
     * payload and every other value delegates.
     */
    public final int kind;
    /**
     * Target of every callback; its type must match the callback actually invoked.
     */
    public final Object payload;

    public WrappedCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kind 12 releases one count of a latch. Every other kind treats payload as the selfie
        // duos screen, gives it a new segmenter and posts the reopening of its cameras to the
        // screen's handler.
        switch (kind) {
        default: {
            SelfieDuosFragment screen = ((SelfieDuosFragment) payload);
            boolean duosActive = SelfieDuosFragment.sDuosActive;
            // Set before the post, so the step later run on the handler sees the new segmenter.
            screen.frameSegmenter = new MaskSegmenter(true);
            screen.mainHandler.post(new StepRunnable(screen, 26));

            break;
        }
        case 12:
            {
                ((CountDownLatch) payload).countDown();
            }
            break;
        }
    }

    @Override
    public void onOutputFormatChanged(MediaFormat mediaFormat) {
        ((FormatHolder) payload).format = mediaFormat;
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy holder = (CrashlyticsNativeComponentDeferredProxy) payload;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores the provided component in the proxy so later lookups of the native component find
        // it.
        CrashlyticsNativeComponent component = (CrashlyticsNativeComponent) provider.get();
        holder.availableNativeComponent.set(component);
    }

    @Override
    public void onSampleEncoded(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerSampleWriter muxerWrapper = (MuxerSampleWriter) payload;
        // Track 2 is marked ready on every encoded sample, before the write check.
        muxerWrapper.markTrackReady(2);
        // Samples that arrive before the muxer has started, or while its state is not 2, are
        // dropped rather than buffered.
        if (muxerWrapper.started && muxerWrapper.state.get() == 2) {
            muxerWrapper.mediaMuxer.writeSampleData(muxerWrapper.trackIndex, byteBuffer, bufferInfo);
        }
    }

    @Override
    public i_2 g(Object o) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response =
                (com.google.firebase.remoteconfig.internal.b_2.a_2) payload;
        int[] table = com.google.firebase.remoteconfig.internal.b_2.j;
        return l_2.e(response);
    }

    @Override
    public void i(Bundle bundle) {
        ((v7.a_2) payload).a.i(bundle);
    }

    @Override
    public void onTextureReady(CameraInput renderTexture) {
        ((PortraitCameraFilter) payload).secondaryInput = renderTexture;
    }

    @Override
    public void onCaptureConfig(EglContextHolder eglContext) {
        ((PreviewTextureListener) payload).owner.backTextureView.setSharedEglContext(eglContext);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        MainActivity activity = (MainActivity) payload;
        // Status 2 shows the form with a dismiss listener and status 3 calls onConsentObtained;
        // each is checked separately, and any other status does nothing.
        if (activity.consentInformation.getConsentStatus() == 2) {
            consentForm.show(activity, new ConsentFormDismissListener(activity));
        }
        if (activity.consentInformation.getConsentStatus() == 3) {
            activity.onConsentObtained();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Hands the manager and the exception to its static handler.
        RemoteConfigManager.b((RemoteConfigManager) payload, e);
    }

    @Override
    public Object then(i_2 task) {
        boolean enqueued;
        // The result is a Boolean: true after logging and trying to delete the report file, false
        // after a warning; a file that cannot be deleted only logs a warning.
        if (task.m()) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.j();
            Logger logger = Logger.DEFAULT_LOGGER;
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File file = report.getReportFile();
            if (file.delete()) {
                logger.d("Deleted report file: " + file.getPath());
            } else {
                logger.w("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            enqueued = true;
        } else {
            // The value from task.i() is logged as the throwable.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public Object h(v_2 container) {
        // Kind 0 returns the payload and ignores container; every other kind passes both to
        // CrashlyticsNdkRegistrar.a.
        switch (kind) {
        case 0:
            return payload;
        default:
            return CrashlyticsNdkRegistrar.a((CrashlyticsNdkRegistrar) payload, container);
        }
    }
}
