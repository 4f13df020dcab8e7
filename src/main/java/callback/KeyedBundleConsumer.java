/*
 * Callback contract that passes a Bundle together with a String key.
 */
package callback;

import android.os.Bundle;

public interface KeyedBundleConsumer {
  void onKeyedBundle(Bundle bundle, String key);
}
