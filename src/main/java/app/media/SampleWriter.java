package app.media;

import android.media.MediaFormat;

/**
 * Takes the tracks of one recording.
 */
public interface SampleWriter {

    /** Adds a track and returns its index. */
    int addTrack(MediaFormat format);
}
