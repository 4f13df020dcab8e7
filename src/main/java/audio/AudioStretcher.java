package audio;

import com.otaliastudios.transcoder.stretch.PassThroughAudioStretcher;

import java.nio.ShortBuffer;

public interface AudioStretcher {

    /**
     * Shared instance, created once when the interface is initialized.
     */
    b_2 j = begin$j();

    // Builds the shared inserting stretcher; the other stretchers are only constructed
    static b_2 begin$j() {
        new PassThroughAudioStretcher();
        new com.otaliastudios.transcoder.stretch.CutAudioStretcher();
        return new b_2();
    }

    void e(ShortBuffer from, ShortBuffer to, int channels);
}
