package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.encoder.MediaEncoder;

import java.nio.ByteBuffer;

/**
 * Drains one encoder's output: the output format goes to the listener, encoded samples to the
 * sample listener a drain is given. Pause times are microseconds on the System.nanoTime clock.
 */
public final class EncoderCore {

    public interface Listener {
        void onOutputFormatChanged(MediaFormat mediaFormat);
    }

    // Waits for end of stream give up after this many empty polls of 10 ms.
    private static final int EOS_POLLS = 100;

    public final MediaCodec codec;
    public Listener listener;
    public volatile boolean paused;
    public long pauseTimeUs;
    /** Total time spent paused, taken off the presentation times of later frames. */
    public volatile long pausedDurationUs;
    public boolean finished;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public EncoderCore(MediaCodec codec, Listener listener) {
        this.codec = codec;
        this.listener = listener;
    }

    public void resume() {
        if (paused) {
            // pauseTimeUs must have been set at pause, in µs on the nanoTime clock. A resume
            // without a pause changes nothing.
            pausedDurationUs += System.nanoTime() / 1000L - pauseTimeUs;
            paused = false;
        }
    }

    /** Writes whatever output is ready. */
    public void drain(MediaEncoder.SampleListener sampleListener) {
        synchronized (codec) {
            // Once finished is set, drains do nothing.
            if (!finished) drain(sampleListener, false);
        }
    }

    /** Ends a surface-input stream and writes its remaining output. */
    public void finish(MediaEncoder.SampleListener sampleListener) {
        synchronized (codec) {
            // A second finish does nothing. signalEndOfInputStream only applies to surface-input
            // codecs.
            if (finished) return;
            codec.signalEndOfInputStream();
            drain(sampleListener, true);
            finished = true;
        }
    }

    /** Called with the codec's lock held; at end of stream it waits for the codec's last sample. */
    public void drain(MediaEncoder.SampleListener sampleListener, boolean endOfStream) {
        int emptyPolls = 0;
        while (true) {
            // A normal drain never blocks. At end of stream each poll waits 10 ms.
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // emptyPolls is never reset, so the wait for end of stream totals at most 100
                // empty polls of 10 ms, about one second.
                if (!endOfStream || ++emptyPolls >= EOS_POLLS) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (listener != null) listener.onOutputFormatChanged(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Codec config data went to the muxer with the format already.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) bufferInfo.size = 0;
                if (bufferInfo.size > 0 && data != null && sampleListener != null) {
                    // Position and limit restrict the buffer to the sample's valid bytes.
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    sampleListener.writeSample(data, bufferInfo);
                }
                // Every output buffer is released, even unwritten ones; otherwise the codec runs
                // out of output buffers.
                codec.releaseOutputBuffer(index, false);
                // The loop ends only here, at try-again-later, or at the empty-poll limit.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }
}
