/*
 * Runs on the recorder's looper and handles only message code 2: it asks the current video encoder
 * core to finish into the recorder's muxer. When there is no encoder session or no core, the
 * message is dropped. If finishing throws, it instead posts a step to the camera interface's main
 * handler.
 */
package media.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.activity.MainThreadStep;

import app.callback.SaveCallback;
import app.camera2.Camera2Interface;
import app.inputmethod.WrappedCallback;

import encoder.EncoderCore;
import encoder.VideoEncoder;

import java.util.Objects;

import app.media.MuxerSampleWriter;

public final class RecordHandler extends Handler {

    public final VideoRecorder recorder;
    public final VideoEncoder.Callback callback;

    public RecordHandler(VideoRecorder recorder, Looper looper, WrappedCallback callback) {
        super(looper);
        this.recorder = recorder;
        this.callback = callback;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            VideoEncoder session = recorder.encoder;
            if (session == null) return;
            final EncoderCore encoder = session.core;
            if (encoder == null) return;
            try {
                final MuxerSampleWriter muxer = recorder.muxer;
                // A null muxer throws here, inside the try, so it takes the same fallback path as
                // a failed finish.
                Objects.requireNonNull(muxer);
                encoder.finish(new SaveCallback(muxer, 13));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The constructor takes a WrappedCallback but stores it as VideoEncoder.Callback, so
            // it is cast back here to reach the Camera2Interface payload.
            Camera2Interface cameraInterface = (Camera2Interface) ((WrappedCallback) callback).payload;
            cameraInterface.mainHandler.post(new MainThreadStep(cameraInterface, 16));
        }
    }

}
