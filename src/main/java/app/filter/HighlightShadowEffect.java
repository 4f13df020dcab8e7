/*
 * Lifts shadows and lowers highlights by the given amounts, with GPUImage's highlight/shadow
 * filter.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

public final class HighlightShadowEffect extends LibraryEffect {
    public HighlightShadowEffect(float shadows, float highlights) {
        super(new GPUImageHighlightShadowFilter(shadows, highlights));
    }
}
