package encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import app.egl.EglContextHolder;
import app.encoder.MediaEncoder;

import java.io.IOException;
import java.nio.ByteBuffer;

import render.RenderResource;

/**
 * Surface-input H.264 encoder: its renderer draws into the codec's input surface, the core
 * drains the codec into the sample listener the recorder gives it.
 */
public final class VideoEncoder extends MediaEncoder {

    /** The recording's callback. */
    public interface Callback {
        void onSampleEncoded(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
    }

    public interface FormatListener extends EncoderCore.Listener {
    }

    public static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;

    public final Surface inputSurface;
    public final RenderResource renderer;
    public RenderResource.SetupListener frameListener;
    public volatile MediaEncoder.SampleListener sampleListener;
    public volatile boolean started;

    public VideoEncoder(int width, int height, int frameRate, EglContextHolder sharedContext) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // About 0.25 bit per pixel and frame: 1920x1080 at 30 fps gives 15.5 Mbit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * frameRate / 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // This gives one key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
        // The core starts with no listener, so format changes are dropped until one is set.
        core = new EncoderCore(codec, null);
        // The renderer is created last, after inputSurface and codec are assigned.
        renderer = new RenderResource(this, width, height, frameRate, sharedContext);
    }
}
