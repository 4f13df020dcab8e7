/*
 * Contract for filling an output MediaFormat from source formats and reporting the resulting track
 * status.
 */
package app.media.audio;

import android.media.MediaFormat;

import java.util.ArrayList;

import com.otaliastudios.transcoder.common.TrackStatus;

public interface FormatConfigurer {

    TrackStatus configure(
            final MediaFormat targetFormat, final ArrayList<MediaFormat> sourceFormats);
}
