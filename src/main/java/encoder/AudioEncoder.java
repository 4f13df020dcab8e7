/*
 * Records microphone audio and encodes it to AAC through the codec held by the MediaEncoder base.
 * callback must be set before record runs on its own thread, because record hands it to the
 * EncoderCore first. The running flag switches the thread between feeding samples and idling.
 * After stop sets stopping, record sends end of stream, drains the rest and frees both the codec
 * and the AudioRecord.
 */
package encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import app.encoder.MediaEncoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Microphone to AAC: its thread reads the AudioRecord into the codec while running, stamping each
 * buffer with the capture time less the time spent paused, and drains the codec into the callback.
 */
public final class AudioEncoder extends MediaEncoder {

    /** Gets the audio format and the encoded audio samples. */
    public interface Callback extends EncoderCore.Listener, MediaEncoder.SampleListener {
    }

    public static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static final int SAMPLE_RATE = 44100;
    public static final int BIT_RATE = 64000;

    public final AudioRecord audioRecord;
    public Callback callback;
    public Thread thread;
    /**
     * While false, the thread sleeps in 10 ms steps instead of reading, but keeps draining output.
     * It is volatile so that a change made from another thread is seen on the next pass.
     */
    public volatile boolean running;
    private volatile boolean stopping;
    /**
     * Paused time is kept in microseconds, and feed subtracts pausedDurationUs from each stamp so
     * that a pause leaves no gap in the stream.
     */
    public long pauseStartUs;
    public long pausedDurationUs;

    public AudioEncoder() throws IOException {
        // The buffer is at least 8192 bytes, even where the reported minimum is smaller. A failed
        // AudioRecord is released before the IOException is thrown, so nothing is left allocated.
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                                                     AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                                      AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 8192));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("AudioRecord could not be initialized");
        }
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        // Configured with no surface, since input arrives through byte buffers.
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        core = new EncoderCore(codec, null);
    }

    /** The body of the audio thread; it ends the stream and releases everything when stopped. */
    public void record() {
        core.listener = callback;
        try {
            while (!stopping) {
                if (running) {
                    feed(false);
                } else {
                    Thread.sleep(10L);
                }
                core.drain(callback);
            }
            // After the loop, one empty buffer flagged as end of stream goes in, and the final
            // drain runs holding the codec lock, which also sets finished.
            feed(true);
            synchronized (codec) {
                core.drain(callback, true);
                core.finished = true;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            codec.stop();
            codec.release();
            audioRecord.stop();
            audioRecord.release();
        }
    }

    private void feed(boolean endOfStream) {
        // Waits up to 10 ms for an input buffer; without one, this pass queues nothing and the
        // samples wait in the AudioRecord.
        int index = codec.dequeueInputBuffer(10000L);
        if (index < 0) return;
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        int read = endOfStream ? 0 : audioRecord.read(buffer, buffer.remaining());
        // A negative read is an error code, which Math.max turns into an empty buffer. For
        // example, nanoTime 5,000,000,000 ns with 2,000,000 µs paused gives a stamp of 3,000,000
        // µs.
        long presentationUs = System.nanoTime() / 1000L - pausedDurationUs;
        codec.queueInputBuffer(index, 0, Math.max(read, 0), presentationUs,
                               endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    /** Ends the recording thread, which writes the last samples; waits for it. */
    public void stop() {
        running = false;
        stopping = true;
        Thread audioThread = thread;
        // Without a thread, record never ran, so its finally block will not free the codec and
        // recorder; they are released here instead.
        if (audioThread == null) {
            codec.release();
            audioRecord.release();
            return;
        }
        try {
            // Returns once record's finally block has released everything; if interrupted, it
            // restores the flag and stops waiting.
            audioThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
