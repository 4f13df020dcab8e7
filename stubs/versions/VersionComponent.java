// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package versions;

import android.content.Context;

public final class VersionComponent {
    public interface VersionExtractor {
        String getMinSdkVersion(Context context);
    }
}
