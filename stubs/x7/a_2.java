// Stand-in for Firebase Crashlytics' analytics event receiver (not served).
package x7;

import android.os.Bundle;

public interface a_2 {
    void i(Bundle bundle);
}
