// Stand-in for the ads SDK (not served here): the view that shows a native ad's media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public Object mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(Object mediaContent) {
        // Only stores the content; nothing is drawn, unlike the SDK's view.
        this.mediaContent = mediaContent;
    }
}
