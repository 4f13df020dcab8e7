// Stand-in for Firebase platform-info internals (not served here); nothing in the app reaches this.
package com.google.firebase.platforminfo;

import android.content.Context;

public final class LibraryVersionComponent {
    public interface VersionExtractor {
        String extract(Context context);
    }
}
