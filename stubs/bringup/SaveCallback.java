// Bring-up bridge, not a library stand-in: app/callback/SaveCallback.java cannot compile until the
// Firebase, consent and camera-screen pieces it also serves do, and VideoRecorder needs the class.
// This copy holds only its kind 13 (the recording's video samples, written into the muxer). Delete
// this file when app/callback/SaveCallback.java leaves the compiler excludes.
package app.callback;

import android.media.MediaCodec;

import app.encoder.MediaEncoder;
import app.media.MuxerSampleWriter;
import app.media.SampleWriter;

import java.nio.ByteBuffer;

public final class SaveCallback implements MediaEncoder.SampleListener {

    public final int kind;
    public final Object target;

    public SaveCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerSampleWriter sampleWriter = (MuxerSampleWriter) ((SampleWriter) target);
        sampleWriter.markTrackReady(1);
        if (sampleWriter.started) {
            if (sampleWriter.state.get() == 2) {
                sampleWriter.mediaMuxer.writeSampleData(sampleWriter.trackIndex, byteBuffer, bufferInfo);
            }
        }
    }
}
