package app.media;

import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import encoder.EncoderCore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The MP4 muxer of one recording: the video format arrives through onOutputFormatChanged, the
 * audio track through addTrack. state counts the tracks added; the muxer starts once both are
 * in, and samples that come earlier are dropped.
 */
public final class MuxerSampleWriter implements SampleWriter, EncoderCore.Listener {

    public static final int TRACK_COUNT = 2;

    public MediaMuxer mediaMuxer;
    public final AtomicInteger state = new AtomicInteger();
    /**
     * Stays -1 until onOutputFormatChanged adds the video track.
     */
    public int trackIndex = -1;
    public int audioTrackIndex = -1;
    public boolean started;
    public boolean recording;

    public MuxerSampleWriter(File file) {
        try {
            mediaMuxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            // Left null: nothing is written and stopping skips the muxer.
            Log.e("MuxerSampleWriter", "cannot open " + file, e);
        }
    }

    @Override
    public synchronized int addTrack(MediaFormat format) {
        // No track can be added after start or without a muxer. The -1 returned then never counts
        // toward TRACK_COUNT.
        if (mediaMuxer == null || started) return -1;
        int index = mediaMuxer.addTrack(format);
        state.incrementAndGet();
        return index;
    }

    /** The video encoder's output format: adds the video track. */
    @Override
    public void onOutputFormatChanged(MediaFormat mediaFormat) {
        // This is -1 if the muxer is missing or has already started.
        trackIndex = addTrack(mediaFormat);
    }

    /**
     * Called before each sample by the writer of track 1 (video) or 2 (audio): starts the muxer
     * once recording and both tracks are added.
     */
    public synchronized void markTrackReady(int track) {
        // Starts only once. Until recording is set and both tracks are added, each call does
        // nothing and a later call tries again.
        if (!started && recording && mediaMuxer != null && state.get() == TRACK_COUNT) {
            mediaMuxer.start();
            started = true;
            Log.d("MuxerSampleWriter", "started by track " + track);
        }
    }
}
