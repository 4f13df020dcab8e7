/*
 * Turns many unrelated framework callbacks into one class: each instance keeps a target object and
 * an integer kind, and each callback method casts target to the type it expects before acting on
 * it. Only apply and onBitmapCaptured branch on kind; every other method uses the same target type
 * whatever kind is set, so pairing an instance with the wrong target fails with a
 * ClassCastException when that callback fires. apply either posts a gzipped JSON request over HTTP
 * and turns the reply into a response object, or encodes a session event to bytes. The remaining
 * callbacks pass results on to camera fragments, the GL renderer, a muxer, the consent flow or the
 * ad preferences.
 */
package app.callback;

import com.google.android.datatransport.cct.internal.LogResponse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.MainThreadStep;
import androidx.appcompat.app.MainThreadAction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ResultCallbacks;
import androidx.lifecycle.Observer;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.ralmerel.CanvasGL.canvasGL.DuosCameraFilter;
import com.ralmerel.CanvasGL.canvasGL.PortraitCameraFilter;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageUtilsNative;
import com.ralmerel.ultrapixellite.MainActivity;
import com.ralmerel.ultrapixellite.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.ads.RewardedAdHelper;
import app.background.AppConfig;
import app.camera.ui.BaseCameraFragment;
import app.camera.ui.PortraitFragment;
import app.camera.ui.SelfieDuosFragment;
import app.camera2.Camera1Controller;
import app.camera2.CameraViewModel;
import listeners.CaptureCallbacks;
import app.egl.GLThread;
import app.egl.EglContextHolder;
import app.encoder.MediaEncoder;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;
import app.inputmethod.WrappedCallback;
import app.mask.MaskSegmenter;
import app.media.MuxerSampleWriter;
import app.media.SampleWriter;
import pa.CameraRenderer;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import r0.d_2;

import y3.e_2;

import com.google.android.datatransport.cct.CctTransportBackend;

/**
 * Shared callback implementation; {@link #kind} selects which behaviour runs
 * for the callbacks that carry more than one.
 */
public final class SaveCallback
        implements d_2, Deferred.DeferredHandler, e_2,
                ImageSaver.ResultCallback,
                GLThread.ContextListener, CaptureCallbacks.ReleaseListener,
                Observer, MaskSegmenter.MaskCallback, MediaEncoder.SampleListener, AppConfig.ResultCallback,
                ConsentInformation.OnConsentInfoUpdateSuccessListener, OnUserEarnedRewardListener {

    /** Which callback behaviour this instance runs. */
    public final int kind;
    /** The object the callback acts on. */
    public final Object target;

    /**
     * Stores both values without checks; kind matters only in apply (0 versus anything else) and
     * onBitmapCaptured (11 versus anything else).
     */
    public SaveCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReleased() {
        BaseCameraFragment f = (BaseCameraFragment) target;
        // Posts step 19 to the fragment's handler instead of running it here, so the work runs on
        // the handler's thread rather than on the thread that reported the release.
        f.mainHandler.post(new MainThreadStep(f, 19));
    }

    @Override
    public final Object apply(Object o) {
        try {
            // Kind 0 performs an upload through CctTransportBackend; every other kind encodes a
            // session event.
            switch (kind) {
                case 0:
                    CctTransportBackend backend = (CctTransportBackend) target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) o;
                    // getClass() acts only as a null check: a null target throws here, before any
                    // connection is opened.
                    backend.getClass();
                    URL url = request.url;
                    String logTag = "CctTransportBackend";
                    String tag = f4.a_2.c(logTag);
                    // Priority 4 is Log.INFO, matching the Log.i call below it.
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend's own field.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically; 301, 302 and 307 are returned
                    // below together with the Location URL for the caller to handle.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    // The body is sent as gzip-compressed JSON. gzip is also accepted for the
                    // reply, which is decompressed below only when the server labels it that way.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Obtaining the output stream opens the connection, so connection failures
                    // surface in this block as well as encoding failures.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                // Encodes the request body as text straight into the gzip stream,
                                // which sits on the connection's output stream.
                                backend.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                            } catch (Throwable error) {
                                // The close order matches try-with-resources: on failure the gzip
                                // stream is closed and any close error is attached as suppressed,
                                // so the original error is the one that propagates.
                                try {
                                    gzipOutputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                            // Closing the gzip stream writes its trailer, and this must happen
                            // before the response is read so that the server has received the
                            // complete body.
                            gzipOutputStream.close();
                        } catch (Throwable error) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are IOException subclasses, so
                        // they have to be caught before the broader clause to map to a synthetic
                        // 500 instead of 400.
                        f4.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0);
                    } catch (EncodingException | IOException e) {
                        // Failures while encoding or writing the body map to 400, with no redirect
                        // URL and a wait of 0.
                        f4.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0);
                    }
                    // Reading the status code blocks until the server answers, limited by the read
                    // timeout set above.
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer statusCode = responseCode;
                    String statusTag = f4.a_2.c(logTag);
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", statusCode));
                    }
                    f4.a_2.a(httpURLConnection.getHeaderField("Content-Type"), logTag, "Content-Type: %s");
                    f4.a_2.a(httpURLConnection.getHeaderField("Content-Encoding"), logTag, "Content-Encoding: %s");
                    // Redirect codes fall through to the Location-based response at the end. Any
                    // code other than 200 returns at once without parsing a body: for example 503
                    // gives (503, null, 0), while 307 gives (307, Location URL, 0).
                    if (responseCode != 302) {
                        if (responseCode != 301) {
                            if (responseCode != 307) {
                                if (responseCode != 200) {
                                    return new CctTransportBackend.HttpResponse(responseCode, null, 0);
                                }
                                InputStream inputStream = httpURLConnection.getInputStream();
                                try {
                                    InputStream responseStream = inputStream;
                                    // Wraps the stream for decompression only when the response
                                    // declares gzip; otherwise the raw stream is parsed as JSON.
                                    if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                                        responseStream = new GZIPInputStream(inputStream);
                                    }
                                    CctTransportBackend.HttpResponse response;
                                    try {
                                        // Only nextRequestWaitMillis is taken from the parsed
                                        // LogResponse, and it becomes the third field of the
                                        // response.
                                        response = new CctTransportBackend.HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis);
                                    } catch (Throwable error) {
                                        if (responseStream != null) {
                                            try {
                                                responseStream.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                        }
                                        throw error;
                                    }
                                    if (responseStream != null) {
                                        responseStream.close();
                                    }
                                    return response;
                                } finally {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                }
                            }
                        }
                    }
                    // Reached only for 301, 302 and 307, and it carries the Location header as the
                    // redirect target.
                    return new CctTransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
                // The event is encoded into a string, logged at debug level, and returned as bytes
                // in the charset held by kotlin.text.Charsets.UTF_8.
                default:
                    EventGDTLogger logger = (EventGDTLogger) target;
                    SessionEvent event = (SessionEvent) o;
                    logger.getClass();
                    DataEncoder encoder = SessionEvents.SESSION_EVENT_ENCODER;
                    StringWriter writer = new StringWriter();
                    try {
                        encoder.encode(event, writer);
                    } catch (IOException e) {
                        // writing to a StringWriter does not fail
                    }
                    String encoded = writer.toString();
                    Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
                    return encoded.getBytes(kotlin.text.Charsets.UTF_8);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the request path, such as IOException, are rethrown
            // unchanged even though apply declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onChanged(Object object) {
        // Each new Uri value from the observed data is applied as the portrait background; the
        // cast assumes the observer is registered on Uri data.
        PortraitFragment.applyBackground((PortraitFragment) target, (Uri) object);
    }

    @Override
    public final void handle(Provider provider) {
        // getClass() null-checks the proxy before anything is logged or registered.
        v7.a_2 proxy = (v7.a_2) target;
        proxy.getClass();
        Logger logger = Logger.DEFAULT_LOGGER;
        logger.d("AnalyticsConnector now available.");
        // provider.get() is called directly, so this handler relies on the deferred connector
        // already being available when it runs.
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        ba.b_2 eventLogger = new ba.b_2(connector, 8);
        v7.b_2 listener = new v7.b_2();
        // Registers under the "clx" origin first. Only if that returns null does it try "crash",
        // and a successful second attempt logs the update warning.
        AnalyticsConnector.AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);
        String tag = "FirebaseCrashlytics";
        if (handle == null) {
            // Priority 3 is Log.DEBUG.
            if (Log.isLoggable(tag, 3)) {
                Log.d(tag, "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                Log.w(tag, "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.");
            x7.d_2 receiver = new x7.d_2();
            x7.c_2 timedLogger = new x7.c_2(eventLogger, TimeUnit.MILLISECONDS);
            // Under the proxy's lock, each entry of proxy.c is passed to receiver.e, and then
            // receiver and timedLogger are stored on both listener and proxy; holding the lock
            // keeps the replay and the swap atomic for any other code that synchronizes on proxy.
            synchronized (proxy) {
                for (y7.a_2 item : (ArrayList<y7.a_2>) proxy.c) {
                    receiver.e(item);
                }
                listener.b = receiver;
                listener.a = timedLogger;
                proxy.b = receiver;
                proxy.a = timedLogger;
            }
            return;
        }
        // Both registration attempts returned null, so neither listener nor proxy fields are
        // changed.
        logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerSampleWriter sampleWriter = (MuxerSampleWriter) ((SampleWriter) target);
        // Marks track 1 ready on every sample, then writes only once the muxer has started and
        // state is 2; samples that arrive earlier are dropped, not queued.
        sampleWriter.markTrackReady(1);
        if (sampleWriter.started) {
            if (sampleWriter.state.get() == 2) {
                sampleWriter.mediaMuxer.writeSampleData(sampleWriter.trackIndex, byteBuffer, bufferInfo);
            }
        }
    }

    public final void onBitmapCaptured(Bitmap bitmap) {
        // Blurs the captured bitmap and hands it to a GL renderer: kind 11 serves the portrait
        // fragment with blur argument 13, and any other kind serves the duos fragment with blur
        // argument 7.
        switch (kind) {
            case 11:
                PortraitFragment portraitFragment = (PortraitFragment) target;
                // A null bitmap leaves the portrait filter untouched.
                if (bitmap != null) {
                    // getClass() only checks that the preview view is non-null; its value is not
                    // otherwise used.
                    portraitFragment.previewView.getClass();
                    Bitmap blurBitmap = ImageUtilsNative.blurBitmap(13, bitmap);
                    PortraitCameraFilter portraitCameraFilter = portraitFragment.portraitFilter;
                    portraitCameraFilter.getClass();
                    WrappedCallback callback = new WrappedCallback(portraitCameraFilter, 6);
                    CameraRenderer renderer = portraitCameraFilter.renderer;
                    // The callback and the pending bitmap are both set before requestRender, so
                    // the GL thread finds them together when it draws; if no GL thread exists yet,
                    // the bitmap simply stays stored on the renderer.
                    renderer.bitmapCallback = callback;
                    renderer.pendingBitmap = blurBitmap;
                    GLThread glThread = renderer.eglHelper;
                    if (glThread != null) {
                        glThread.requestRender();
                        return;
                    }
                    return;
                }
                return;
            default:
                SelfieDuosFragment selfieDuosFragment = (SelfieDuosFragment) target;
                if (bitmap != null) {
                    DuosCameraFilter duosCameraFilter = selfieDuosFragment.duosFilter;
                    // Null-checks the back texture view before blurring.
                    selfieDuosFragment.backTextureView.getClass();
                    Bitmap blurBitmap = ImageUtilsNative.blurBitmap(7, bitmap);
                    duosCameraFilter.getClass();
                    ResultCallbacks callback = new ResultCallbacks(duosCameraFilter, 11);
                    CameraRenderer renderer = duosCameraFilter.renderer;
                    // Same ordering as the portrait branch: the callback and bitmap are set before
                    // the render request.
                    renderer.bitmapCallback = callback;
                    renderer.pendingBitmap = blurBitmap;
                    GLThread glThread = renderer.eglHelper;
                    if (glThread != null) {
                        glThread.requestRender();
                        return;
                    }
                    return;
                }
                boolean duosActive = SelfieDuosFragment.sDuosActive;
                selfieDuosFragment.getClass();
        }
    }

    @Override
    public final void onResult(SaveResult result) {
        Camera1Controller controller = (Camera1Controller) target;
        // Posts action code 10 with the save result to the controller's handler, so the result is
        // processed on that handler's thread rather than the caller's.
        controller.mainHandler.post(new MainThreadAction(10, controller, result));
    }

    @Override
    public final void onResult(Object object) {
        // Treats the generic result as a Uri and forwards it through onUriReceived.
        onUriReceived(object);
    }

    /**
     * Wraps the Uri in a SaveResult and forwards it to target, which must itself be an
     * ImageSaver.ResultCallback; a non-Uri object fails the cast.
     */
    public final void onUriReceived(Object object) {
        ((ImageSaver.ResultCallback) target).onResult(new SaveResult((Uri) object));
    }

    @Override
    public final void onCaptureConfig(EglContextHolder eglContextHolder) {
        CameraViewModel viewModel = ((BaseCameraFragment) target).viewModel;
        // Stores the EGL context on the view model before either branch below runs.
        viewModel.previewEglContext = eglContextHolder;
        // Video mode sets up the video preview; every other capture mode sets previewState to 1
        // and signals that a frame is ready.
        if (viewModel.captureMode.equals(CameraConstants.CaptureMode.VIDEO)) {
            viewModel.setupVideoPreview();
        } else {
            viewModel.previewState = 1;
            CameraViewModel.onFrameReady(viewModel);
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity mainActivity = (MainActivity) target;

        // When a consent form is available, it is loaded with listeners for dismissal and failure,
        // and the camera is not opened from here.
        if(mainActivity.consentInformation.isConsentFormAvailable()) {
            WrappedCallback onConsentFormDismissedListener =
                    new WrappedCallback(mainActivity, 17);
            i4.ConsentFormFailureListener failureListener = new i4.ConsentFormFailureListener(mainActivity, 10);
            zzc.zza(mainActivity).zzc()
                    .zzb(onConsentFormDismissedListener, failureListener);
        }
        else {
            // With no form to show, the camera activity starts at once with a fade transition, and
            // finishAffinity then closes this activity and those below it with the same affinity,
            // so Back does not return here.
            mainActivity.startActivity(mainActivity.cameraIntent);
            mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            mainActivity.finishAffinity();
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Fragment fragment = ((RewardedAdHelper) target).fragment;
        // The toast uses the activity context of the fragment held by the helper; requireContext
        // throws if the fragment is not attached.
        Toast.makeText(fragment.requireContext(), R.string.must_watch_ad, Toast.LENGTH_SHORT).show();

        // The preferences file is opened in private mode, so only this app can read or write the
        // SHOWING_ADS flag.
        SharedPreferences sharedPreferences = fragment.requireContext().getSharedPreferences(
                "com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES",
                Context.MODE_PRIVATE
        );

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SHOWING_ADS", false);
        // apply() saves asynchronously and reports no failure, unlike commit().
        editor.apply();
    }

    /** Rethrows a checked throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
