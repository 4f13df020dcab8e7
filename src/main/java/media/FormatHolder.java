package media;

import android.media.MediaFormat;

/**
 * Keeps the last output format an encoder reported.
 */
public final class FormatHolder {
    /**
     * null until the encoder reports a format.
     */
    public MediaFormat format;
}
