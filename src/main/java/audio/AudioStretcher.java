package audio;

import ce.c0_2;

import java.nio.ShortBuffer;

public interface AudioStretcher {

    /**
     * Shared instance, created once when the interface is initialized.
     */
    b_2 j = begin$j();

    // Builds the shared inserting stretcher; the other stretchers are only constructed
    static b_2 begin$j() {
        new c0_2(0);
        new c9.b_2();
        return new b_2();
    }

    void e(ShortBuffer from, ShortBuffer to, int channels);
}
