// Bring-up bridge, not a library stand-in: app/inputmethod/WrappedCallback.java cannot compile until
// the Firebase, consent, picker and camera-screen pieces it also serves do, and RecordHandler needs
// the class. This copy holds only its encoder callbacks. Delete this file when
// app/inputmethod/WrappedCallback.java leaves the compiler excludes.
package app.inputmethod;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.media.MuxerSampleWriter;

import java.nio.ByteBuffer;

import media.FormatHolder;

public final class WrappedCallback implements encoder.VideoEncoder.Callback, encoder.EncoderCore.Listener,
        encoder.VideoEncoder.FormatListener, pa.CameraRenderer.Callback, f7.g_2 {
    public final int kind;
    public final Object payload;

    public WrappedCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat mediaFormat) {
        ((FormatHolder) payload).format = mediaFormat;
    }

    @Override
    public void onSampleEncoded(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerSampleWriter muxerWrapper = (MuxerSampleWriter) payload;
        muxerWrapper.markTrackReady(2);
        if (muxerWrapper.started && muxerWrapper.state.get() == 2) {
            muxerWrapper.mediaMuxer.writeSampleData(muxerWrapper.trackIndex, byteBuffer, bufferInfo);
        }
    }

    @Override
    public void onTextureReady(pa.CameraInput texture) {
        ((com.ralmerel.CanvasGL.canvasGL.PortraitCameraFilter) payload).secondaryInput = texture;
    }

    // The launcher's consent form (kind 17) is never loaded by the consent stand-in.
    @Override
    public void onConsentFormLoadSuccess(f7.b_2 consentForm) {
    }
}
