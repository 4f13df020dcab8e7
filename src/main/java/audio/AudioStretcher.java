package audio;

import com.otaliastudios.transcoder.stretch.PassThroughAudioStretcher;

import java.nio.ShortBuffer;

public interface AudioStretcher {

    /**
     * Shared instance, created once when the interface is initialized.
     */
    InsertAudioStretcher INSERT = createInsert();

    // Builds the shared inserting stretcher; the other stretchers are only constructed
    static InsertAudioStretcher createInsert() {
        new PassThroughAudioStretcher();
        new com.otaliastudios.transcoder.stretch.CutAudioStretcher();
        return new InsertAudioStretcher();
    }

    void stretch(ShortBuffer from, ShortBuffer to, int channels);
}
