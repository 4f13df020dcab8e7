package app.encoder;

import android.media.MediaCodec;

import encoder.EncoderCore;

import java.nio.ByteBuffer;

/**
 * Base of the recording encoders: a MediaCodec and the core that drains it.
 */
public abstract class MediaEncoder {

    /** Receives the encoded samples a core drains. */
    public interface SampleListener {
        void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
    }

    /**
     * The core that drains this codec; both fields are public and have no initial value.
     */
    public MediaCodec codec;
    public EncoderCore core;
}
