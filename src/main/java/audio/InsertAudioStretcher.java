/*
 * Writes a shorter input into a larger output buffer by spreading low random noise frames among
 * the input frames, so the output is padded rather than the input sped up. It accepts only mono or
 * stereo, and the input must have fewer remaining samples than the output. The loop takes an input
 * frame whenever the input's remaining share is at least the noise's remaining share; with mono, 2
 * input frames and 2 noise frames, it writes input, noise, input.
 */
package audio;

import java.nio.ShortBuffer;
import java.util.Random;

public final class InsertAudioStretcher implements AudioStretcher {

    public static final Random NOISE = new Random();

    @Override public void stretch(ShortBuffer from, ShortBuffer to, int channels) {
        if (from.remaining() >= to.remaining()) {
            throw new IllegalArgumentException("Illegal use of AudioStretcher.INSERT");
        }
        if (channels != 1 && channels != 2) {
            throw new IllegalArgumentException("Illegal use of " +
                    "AudioStretcher.INSERT. Channels:" + channels);
        }
        int fromSize = from.remaining();
        int fromFrames = fromSize / channels;

        int toSize = to.remaining();
        // Noise frames fill the gap: in stereo, toSize 10 and fromSize 4 give 3 noise frames.
        int toFrames = (int) Math.floor((toSize - fromSize) / (double) channels);

        // Interleave input frames and low noise frames by their remaining share
        float totalFrom = fromFrames;
        float progressFrom = totalFrom / totalFrom;
        float totalTo = toFrames;
        float progressTo = totalTo / totalTo;
        while (fromFrames > 0 && toFrames > 0) {
            if (progressFrom >= progressTo) {
                to.put(from.get());
                if (channels == 2) {
                    to.put(from.get());
                }
                fromFrames--;
                progressFrom = fromFrames / totalFrom;
            } else {
                // Noise samples lie in 0..299, which is quiet next to the full short range.
                to.put((short) NOISE.nextInt(300));
                if (channels == 2) {
                    to.put((short) NOISE.nextInt(300));
                }
                toFrames--;
                progressTo = toFrames / totalTo;
            }
        }
        // Input frames left once the noise frames run out follow in order.
        to.put(from);
    }
}
