// Bring-up bridge, not a library stand-in: app/camera/TaskCallback.java cannot compile until the
// camera screen, settings and Firebase pieces it also serves do, and VideoRecorder needs the class.
// This copy holds only its type 11 (the recording's audio track, written into the muxer). Delete
// this file when app/camera/TaskCallback.java leaves the compiler excludes.
package app.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.media.MuxerSampleWriter;

import encoder.AudioEncoder;

import java.nio.ByteBuffer;

import media.recorder.VideoRecorder;

public final class TaskCallback implements AudioEncoder.Callback {

    public final int type;
    public final Object receiver;
    public final Object argument;

    public TaskCallback(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat mediaFormat) {
        MuxerSampleWriter muxer = ((VideoRecorder) receiver).muxer;
        muxer.audioTrackIndex = muxer.addTrack(mediaFormat);
    }

    @Override
    public void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerSampleWriter muxer = ((VideoRecorder) receiver).muxer;
        muxer.markTrackReady(2);
        if (muxer.started && muxer.state.get() == 2) {
            muxer.mediaMuxer.writeSampleData(muxer.audioTrackIndex, byteBuffer, bufferInfo);
        }
    }
}
