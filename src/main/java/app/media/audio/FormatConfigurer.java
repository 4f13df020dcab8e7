package app.media.audio;

import android.media.MediaFormat;

import java.util.ArrayList;

import fc.TranscodeStatus;

/**
 * Implementations fill targetFormat from the source formats and return the resulting transcode
 * status.
 */
public interface FormatConfigurer {

    TranscodeStatus configure(
            final MediaFormat targetFormat, final ArrayList<MediaFormat> sourceFormats);
}
