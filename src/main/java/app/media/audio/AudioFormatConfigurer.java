/*
 * Builds the output audio format for a transcoding track from a Config and fills in any setting
 * marked as unset from the source track formats. Unset channels come from the largest source
 * count, an unset sample rate from the smallest, and an unset bitrate from the lone source or an
 * estimate. configure always returns COMPRESSING, so the track is re-encoded.
 */
package app.media.audio;

import static android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC;
import static android.media.MediaFormat.KEY_AAC_PROFILE;
import static android.media.MediaFormat.KEY_BIT_RATE;
import static android.media.MediaFormat.KEY_CHANNEL_COUNT;
import static android.media.MediaFormat.KEY_MIME;
import static android.media.MediaFormat.KEY_SAMPLE_RATE;
import static android.media.MediaFormat.MIMETYPE_AUDIO_AAC;

import android.media.MediaFormat;

import java.util.ArrayList;

import com.otaliastudios.transcoder.common.TrackStatus;

public final class AudioFormatConfigurer implements FormatConfigurer {

    /**
     * Read on each configure call, so changes to its public fields affect later calls.
     */
    public final Config config;

    public AudioFormatConfigurer(final Config config) {

        this.config = config;
    }

    /**
     * A channel count or sample rate of -1, or a bitrate of Long.MIN_VALUE, is derived from the sources.
     */
    public static final class Config {

        public String mime;
        public int sampleRate;
        public int channelCount;
        public long bitrate;
    }

    @Override
    public TrackStatus configure(
            final MediaFormat targetFormat, final ArrayList<MediaFormat> sourceFormats) {

        final int channels;

        // Each source must hold KEY_CHANNEL_COUNT; an empty source list gives 0 channels.
        if (this.config.channelCount == -1) {

            int maxChannels = 0;
            for (final MediaFormat sourceFormat : sourceFormats) {

                maxChannels = Math.max(maxChannels, sourceFormat.getInteger(KEY_CHANNEL_COUNT));
            }
            channels = maxChannels;
        } else {

            channels = this.config.channelCount;
        }

        final int sampleRate;

        if (this.config.sampleRate == -1) {

            int minSampleRate = Integer.MAX_VALUE;
            for (final MediaFormat sourceFormat : sourceFormats) {

                minSampleRate = Math.min(minSampleRate, sourceFormat.getInteger(KEY_SAMPLE_RATE));
            }
            sampleRate = minSampleRate;
        } else {

            sampleRate = this.config.sampleRate;
        }

        final long bitrate;

        // The source's own bitrate is reused only when it is the sole source and every setting is
        // left to derivation.
        if (sourceFormats.size() == 1
                && this.config.channelCount == -1
                && this.config.sampleRate == -1
                && this.config.bitrate == Long.MIN_VALUE
                && sourceFormats.get(0).containsKey(KEY_BIT_RATE)) {

            bitrate = sourceFormats.get(0).getInteger(KEY_BIT_RATE);
        } else {

            final int bits = 16;

            long targetBitrate = this.config.bitrate;
            if (targetBitrate == Long.MIN_VALUE) {

                // Estimate: 16 bits x 44100 Hz x 2 channels = 1,411,200, and times 0.75 that gives
                // 1,058,400.
                targetBitrate = (long) ((long) bits * sampleRate * channels * 0.75);
            }
            bitrate = targetBitrate;
        }

        targetFormat.setString(KEY_MIME, this.config.mime);
        targetFormat.setInteger(KEY_SAMPLE_RATE, sampleRate);
        targetFormat.setInteger(KEY_CHANNEL_COUNT, channels);
        targetFormat.setInteger(KEY_BIT_RATE, (int) bitrate);

        if (MIMETYPE_AUDIO_AAC.equalsIgnoreCase(this.config.mime)) {

            // AAC output gets the Low Complexity profile; the mime match ignores case.
            targetFormat.setInteger(KEY_AAC_PROFILE, AACObjectLC);
        }

        return TrackStatus.COMPRESSING;
    }
}
