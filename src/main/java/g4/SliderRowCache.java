package g4;

import java.util.HashMap;

/**
 * The camera screen's cache of the slider rows built for each filter of the filter strip, so that a
 * filter picked again shows the rows it had.
 */
public final class SliderRowCache {
    /**
     * Raw map keyed by filter, so callers cast the rows they take out.
     */
    public final HashMap viewCache = new HashMap();
}
